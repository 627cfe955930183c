/*
 * Lists promo codes as tinted cards, each with a name, text, code, an optional date label and a QR
 * icon. Whether the QR icon shows is read once from the project settings when the adapter is
 * built. Every bind attaches one CustomClickListener to the card, the code text and the QR icon.
 * That listener sends each tap to the matching PromoCodeClickListener method according to the id
 * of the tapped view.
 */
package com.pririvex.library.presentation.view.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.ui.LabelView
import java.lang.ref.WeakReference

class PromoCodeAdapter(private val dataList: ArrayList<PromoCode>, private val clickListener: PromoCodeClickListener) : BaseAdapter<PromoCode, ViewHolderPromoCode>(dataList) {

    /**
     * True only when the project exists and scanCouponEnabled is exactly 1; changing the setting
     * later does not affect an adapter that already exists.
     */
    private val showQr = AppSettings.project?.scanCouponEnabled == 1


    override fun setHolderData(viewHolder: ViewHolderPromoCode, position: Int) {
        val code = dataList[position]
        viewHolder.title.text = code.getName()
        viewHolder.description.text = code.getText()
        viewHolder.promoCode.text = code.code
        val context = viewHolder.itemView.context
        val colorBkg = code.getColorBkg(context)
        viewHolder.containerLayout.backgroundTintList = ColorStateList.valueOf(colorBkg)

        // Recycled holders still carry the label from their previous code, so it is cleared before
        // any new label is added.
        viewHolder.labels.removeAllViews()
        val labelView = code.getLabelView(context, colorBkg, dateFormat = "dd.MM")
        labelView?.let {
            // The QR tint is taken from the label's text color, but white is swapped for the theme
            // accent. When there is no label this tint is not set, and the icon keeps whatever
            // tint it had before.
            viewHolder.qr.imageTintList =
                    ColorStateList.valueOf(
                            if(labelView.colorText == Color.WHITE) context.fetchAccentColor(R.attr.colorAccent) else labelView.colorText
                    )
            viewHolder.labels.addView(LabelView(viewHolder.labels.context).apply { setView(labelView) })
        }

        viewHolder.qr.visibility = if(showQr) View.VISIBLE else View.GONE

        // The adapter is held only weakly, so this listener does not keep it alive. The item and
        // position are fixed at bind time.
        val listener = CustomClickListener(WeakReference(this), code, position)
        viewHolder.itemView.setOnClickListener(listener)
        viewHolder.promoCode.setOnClickListener(listener)
        viewHolder.qr.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPromoCode {
        return ViewHolderPromoCode(LayoutInflater.from(parent.context).inflate(R.layout.item_promo_code, parent, false))
    }

    interface PromoCodeClickListener {
        fun onPromoCodeClicked(item: PromoCode, position: Int)
        fun onPromoCodeCopyClicked(item: PromoCode, position: Int)
        fun onPromoCodeQrClicked(item: PromoCode, position: Int)
    }


    /**
     * Shared by three views and dispatched on the clicked view's id; a tap after the adapter has
     * been collected does nothing.
     */
    private class CustomClickListener(private val weakRef: WeakReference<PromoCodeAdapter>,
                                      private val item: PromoCode, private val position: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            weakRef.get()?.clickListener?.let { listener ->

                when(v?.id){
                    // Taps on the code text go to the copy callback and taps on the QR icon go to
                    // the QR callback; the card itself and any other view fall through to
                    // onPromoCodeClicked.
                    R.id.promo_code -> listener.onPromoCodeCopyClicked(item, position)
                    R.id.qr -> listener.onPromoCodeQrClicked(item, position)
                    else -> listener.onPromoCodeClicked(item, position)
                }
            }
        }
    }
}
