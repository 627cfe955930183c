package com.pririvex.library.data.database

/**
 * Screen-open event names. Each value equals its constant's name, so the string stays readable
 * wherever it ends up; renaming a constant is harmless, but changing a value changes the
 * identifier callers pass.
 */
const val OPEN_HOME = "OPEN_HOME"
const val OPEN_CATALOG = "OPEN_CATALOG"
const val OPEN_CATEGORY = "OPEN_CATEGORY"
const val OPEN_PRODUCT = "OPEN_PRODUCT"
const val OPEN_NEWS = "OPEN_NEWS"
const val OPEN_SIGN_UP = "OPEN_SIGN_UP"
const val OPEN_LOGIN = "OPEN_LOGIN"
const val OPEN_RESTORE_PASS = "OPEN_RESTORE_PASS"
const val OPEN_CABINET = "OPEN_CABINET"
const val OPEN_CHAT_JIVO = "OPEN_CHAT_JIVO"
const val OPEN_SEARCH = "OPEN_SEARCH"
const val OPEN_CHECKOUT = "OPEN_CHECKOUT"
const val OPEN_CART = "OPEN_CART"
const val OPEN_BRANCH = "OPEN_BRANCH"
const val OPEN_BRANCHES = "OPEN_BRANCHES"
const val OPEN_FAVORITE = "OPEN_FAVORITE"
const val OPEN_NOTIFICATIONS = "OPEN_NOTIFICATIONS"
const val OPEN_QUESTIONNAIRES = "OPEN_QUESTIONNAIRES"
const val OPEN_NEWS_LIST = "OPEN_NEWS_LIST"
const val OPEN_CONTACTS = "OPEN_CONTACTS"
const val OPEN_FIRST_TIME = "OPEN_FIRST_TIME"
const val OPEN_SEARCH_QRCODE = "OPEN_SEARCH_QRCODE"
const val OPEN_FEEDBACKS = "OPEN_FEEDBACKS"
const val OPEN_MY_ORDER = "OPEN_MY_ORDER"
const val OPEN_MY_ORDERS = "OPEN_MY_ORDERS"

/**
 * Source tags record where a transition started. Unlike the OPEN_ and ACTION_ values, these drop
 * the SOURCE_ prefix: SOURCE_HOME is "HOME". Keep them unique, because two constants with the same
 * string could not be told apart.
 */
const val SOURCE_SPLASH = "SPLASH"
const val SOURCE_HOME = "HOME"
const val SOURCE_CATALOG = "CATALOG"
const val SOURCE_PRODUCT = "PRODUCT"
const val SOURCE_NEWS = "NEWS"
const val SOURCE_CABINET = "CABINET"
const val SOURCE_SEARCH = "SEARCH"
const val SOURCE_NOTIFICATIONS = "NOTIFICATIONS"
const val SOURCE_ORDER = "ORDER"
const val SOURCE_CART = "CART"
const val SOURCE_PUSH = "PUSH"
const val SOURCE_ONBOARDING = "ONBOARDING"
const val SOURCE_DEEPLINK = "DEEPLINK"
const val SOURCE_BOTTOM_MENU = "BOTTOM_MENU"
const val SOURCE_FAVORITE = "FAVORITE"
const val SOURCE_START_AUTH = "START_AUTH"
const val SOURCE_STORIES = "STORIES"
const val SOURCE_QUESTIONNAIRES = "QUESTIONNAIRES"
const val SOURCE_NEWS_LIST = "NEWS_LIST"
const val SOURCE_CONTACTS = "CONTACTS"
const val SOURCE_SEARCH_QRCODE = "SEARCH_QRCODE"
const val SOURCE_FEEDBACKS = "FEEDBACKS"
const val SOURCE_ORDERS_LIST = "ORDERS_LIST"
const val SOURCE_CHECKOUT = "CHECKOUT"
const val SOURCE_PURCHASED = "PURCHASED"
const val SOURCE_BRANCHES = "BRANCHES"

/**
 * User or lifecycle action names. Some come in start/finish pairs (ACTION_QUESTIONNAIRE and
 * ACTION_QUESTIONNAIRE_DONE, ACTION_FEEDBACK and ACTION_FEEDBACK_DONE), so changing one half alone
 * breaks the pairing by name.
 */
const val ACTION_PUSH_ALLOW = "ACTION_PUSH_ALLOW"
const val ACTION_LOCATION_ALLOW = "ACTION_LOCATION_ALLOW"
const val ACTION_APP_START = "ACTION_APP_START"
const val ACTION_APP_STOP = "ACTION_APP_STOP"
const val ACTION_ADD_TO_CART = "ACTION_ADD_TO_CART"
const val ACTION_ADD_TO_FAVORITE = "ACTION_ADD_TO_FAVORITE"
const val ACTION_SIGN_UP_OK = "ACTION_SIGN_UP_OK"
const val ACTION_LOGIN_OK = "ACTION_LOGIN_OK"
const val ACTION_BANNER = "ACTION_BANNER"
const val ACTION_VIDEO = "ACTION_VIDEO"
const val ACTION_CHECKOUT_DONE = "ACTION_CHECKOUT_DONE"
const val ACTION_RESTORE_PASS_OK = "ACTION_RESTORE_PASS_OK"
const val ACTION_SKIP_ONBOARDING = "ACTION_SKIP_ONBOARDING"
const val ACTION_PASS_ONBOARDING = "ACTION_PASS_ONBOARDING"
const val ACTION_ONBOARDING = "ACTION_ONBOARDING"
const val ACTION_STORIES = "ACTION_STORIES"
const val ACTION_STORIES_SLIDE = "ACTION_STORIES_SLIDE"
const val ACTION_LINK = "ACTION_LINK"
const val ACTION_QUESTIONNAIRE = "ACTION_QUESTIONNAIRE"
const val ACTION_QUESTIONNAIRE_DONE = "ACTION_QUESTIONNAIRE_DONE"
const val ACTION_BUTTON = "ACTION_BUTTON"
const val ACTION_PROMOCODE_ACTIVATED = "ACTION_PROMOCODE_ACTIVATED"
const val ACTION_FEEDBACK = "ACTION_FEEDBACK"
const val ACTION_FEEDBACK_DONE = "ACTION_FEEDBACK_DONE"
const val ACTION_CHECKOUT_DONE_PAY = "ACTION_CHECKOUT_DONE_PAY"
const val ACTION_MY_ORDER_ADD_CART = "ACTION_MY_ORDER_ADD_CART"

/**
 * Parameter keys attached to an event. SOURCE, LANG and WAREHOUSE_NAME have no KEY_ prefix but are
 * used the same way.
 */
const val KEY_NAME = "NAME"
const val KEY_ID = "ID"
const val KEY_VALUE = "VALUE"
const val KEY_AMOUNT = "AMOUNT"
const val KEY_PRODUCTS = "PRODUCTS"
const val SOURCE = "SOURCE"
const val LANG = "LANG"
const val WAREHOUSE_NAME = "WAREHOUSE_NAME"
