package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

/**
 * Модель города службы доставки НП
 */
data class NPCity(
    /**
     * Уникальный идентификатор города
     */
    @SerializedName("Ref") internal val id: String?,

    @SerializedName("MainDescription") internal val name: String?,

    @SerializedName("Present") internal val regionName: String?,

    @SerializedName("SettlementTypeCode") internal val titlePrefix: String?
)
