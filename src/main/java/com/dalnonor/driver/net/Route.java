/*
 * Holds the server endpoints the app calls as string constants, most of them built by joining a
 * path to ROOT. A nested class holds int ids that share their names with many of those endpoints.
 * Paths are grouped by resource: driver account and login, duty and location, earnings and wallet,
 * ads, order steps, vehicle records under /manages, supply listings and subscriptions,
 * certificates, and firm-user accounts. No method runs here; the class only supplies values to be
 * read.
 */
package com.dalnonor.driver.net;

/**
 * Each field is static final, so the values are read through the class name and no instance is
 * needed. The URLs are grouped by the first path segment, such as /driver, /order, /manages,
 * /supply, /certificate and /firm.
 */
public class Route {
	/**
	 * ROOT has no trailing slash and each path joined to it starts with one, so the result has a
	 * single separator. ROOT and the strings built from it are compile-time constants, so Java
	 * copies their values into the classes that read them. A change to ROOT reaches those classes
	 * only after they are recompiled.
	 */
	public static final String ROOT = "https://api.trucking.example";

	/**
	 * Integer constants that share names with URL fields below. They are read statically as
	 * Route.id.NAME even though the class is an inner class. Not every URL has one:
	 * GET_PROVINCES, GET_OIL_FEES, most UPDATE_* entries and all MANAGER_* entries have no
	 * counterpart. The values follow no order.
	 */
	public class id {
		/**
		 * The only link between a value and its URL is the shared name. A new endpoint gets an id
		 * only if one is added here by hand.
		 */
		public final static int WEB_PAGE = 850945462;
		public final static int BANNER = 91725620;
		public final static int FEEDBACK = 377508603;
		public final static int GET_AREA = 926777824;
		public final static int REGISTER = 1467922937;
		public final static int VERIFICATION = 1459324186;
		/**
		 * CREATE_COMPANY and COMPANY_FETCH_CERTIFICATES are only three apart, 1532553502 and
		 * 1532553505.
		 */
		public final static int CREATE_COMPANY = 1532553502;
		public final static int COMPANY_FETCH_CERTIFICATES = 1532553505;
		public final static int FETCH_COMPANY_LIST = 1362375470;
		public final static int RESET_PASSWORD = 1607592357;
		/**
		 * This id matches the driver password URL only. The firm-user UPDATE_MANAGER_PASSWORD has
		 * no id, and neither has FETCH_MANAGER_INFO, although neither name starts with MANAGER_.
		 */
		public final static int UPDATE_PASSWORD = 542010465;
		public final static int WITHDRAW = 329361800;
		public final static int DRIVER_GRADE = 1574840597;
		public final static int WALLET = 2018096026;
		public final static int LOGIN = 1376640107;
		public final static int AD_COUNT = 92327461;
		public final static int AD_LIST = 1156013814;
		public final static int AD_READ = 2024147949;
		public final static int LIST_LOGISTIC = 1853840494;
		public final static int LOGISTIC_INFO = 286255382;
		public final static int LOGISTICS_OF_SUBSCRIPTION = 692641940;
		public final static int REPORT_LOGISTIC = 1970766441;
		public final static int SUBSCRIPTIONS_LIST = 414222303;
		public final static int LOGISTIC_CAR_TYPE = 170530861;
		/**
		 * LOGISTIC_CAR_LENGTH and LOGISTIC_CAR_TYPE differ by one, 170530860 against 170530861. A
		 * slipped digit when copying either one yields the other's id, and the compiler gives no
		 * error.
		 */
		public final static int LOGISTIC_CAR_LENGTH = 170530860;
		public final static int ADD_SUBSCRIPTION = 853724052;
		public final static int COMMIT_CALL_RESULT = 1779262986;
		public final static int DELETE_SUBSCRIPTION = 605488082;
		public final static int DISABLE_LOGISTIC_PUSH = 342485909;
		public final static int ENABLE_LOGISTIC_PUSH = 1009949807;
		public final static int FETCH_CERTIFICATES = 1562269923;
		public final static int UPDATE_CERTIFICATE = 430030302;
		public final static int UP_TOKEN = 1773707548;
		public final static int FETCH_DRIVER_INFO = 702629347;
		public final static int BANK_NAME = 122251058;
		public final static int GO_ON_DUTY = 1352149393;
		public final static int GO_OFF_DUTY = 1471619003;
		public final static int UPLOAD_LOCATION = 531522699;
		public final static int FETCH_ORDER_LIST = 992724696;
		public final static int INSTANCE_ORDER_LIST = 2133574083;
		public final static int REFUSE_THIS_ORDER = 2054428374;
		/**
		 * GET_THIS_ORDER and REFUSE_THIS_ORDER differ in one digit, 2054418374 against 2054428374,
		 * so these two opposite order actions are easy to mix up when the values are read or
		 * copied.
		 */
		public final static int GET_THIS_ORDER = 2054418374;
		public final static int FETCH_ORDER_DETAIL = 116858513;
		public final static int GOTO_DELIVER = 611169816;
		public final static int DOWNLOAD_DONE = 686826672;
		/**
		 * START_SHIPPING, ARRIVE_DELIVER and START_DELIVERY hold three consecutive values,
		 * 1340326114 to 1340326116. DOWNLOAD_DONE and UPLOAD_ORDER_PATH are also one apart, and so
		 * are ADD_MAINTAIN and DELETE_MAINTAIN.
		 */
		public final static int START_SHIPPING = 1340326115;
		public final static int ARRIVE_DELIVER = 1340326114;
		public final static int START_DELIVERY = 1340326116;
		public final static int UPLOAD_ORDER_PATH = 686826671;
		public final static int CONFIRM_FEES = 1292562959;
		public final static int DELETE_ORDER = 1629567147;
		public final static int FETCH_MY_ORDER = 146031270;
		/**
		 * UPLOAD_FEES_PROOF and FETCH_INCOMPLETE_COUNT are likewise one apart, 456726402 and
		 * 456726401.
		 */
		public final static int UPLOAD_FEES_PROOF = 456726402;
		public final static int FETCH_INCOMPLETE_COUNT = 456726401;
		public final static int FETCH_EXPENSE_LIST = 15903186;
		public final static int TODAY_EARNINGS = 1997613810;
		public final static int INCOME = 453575798;
		public final static int ROUTE_PLANNING = 323754685;
		public final static int ADD_ORBIT = 1788574960;
		public final static int TRACE_LIST = 919455359;
		public final static int TRACE = 989251862;
		public final static int ADD_LICENSES = 1077802878;
		public final static int DELETE_LICENSES = 958257462;
		public final static int GET_LICENSES = 181026604;
		public final static int GET_MAINTAIN_LIST = 139263063;
		public final static int ADD_MAINTAIN = 100113647;
		public final static int DELETE_MAINTAIN = 100113648;
		public final static int ADD_OIL_FEES = 1399223690;
		public final static int DELETE_OIL_FEES = 1675603134;
		public final static int GET_SPENDING_FEES = 1289384591;
		public final static int DELETE_SPENDING = 598773058;
		public final static int ADD_SPENDING = 1122911580;
		public final static int GET_GPS_COORDINATE = 601754061;
		public final static int GET_SPENDING_TYPES = 1026268320;
		public final static int GET_INFO_FOR_ILLEGAL = 1483221796;
	}

	/**
	 * Entries differ in whether they end in a slash: LOGIN does and GET_AREA does not, so any text
	 * appended to one must fit that entry's own form. BANK_NAME has a {cardNum} placeholder in its
	 * query that must be replaced before the request is made. BANK_NAME, GET_GPS_COORDINATE and
	 * ROUTE_PLANNING are written out in full rather than built from ROOT. ROUTE_PLANNING spells
	 * ROOT's host with plain http, so a change to ROOT leaves all three unchanged.
	 */
	public static final String
		LOGIN = ROOT + "/driver/login/",
		REGISTER = ROOT + "/driver/register/",
		VERIFICATION = ROOT + "/driver/verification/",
		RESET_PASSWORD = ROOT + "/driver/resetPassword/",
		UPDATE_PASSWORD = ROOT + "/driver/modifyPassword/",
		GET_AREA = ROOT + "/supply/nextArea",
		GET_PROVINCES = ROOT + "/supply/oneLevelArea",
		FEEDBACK = ROOT + "/operation/addFeedback",

		FETCH_DRIVER_INFO = ROOT + "/driver/userInfo/",
		GO_ON_DUTY = ROOT + "/driver/goOnDuty/",
		GO_OFF_DUTY = ROOT + "/driver/offDuty/",
		UPLOAD_LOCATION = ROOT + "/driver/place",

		ADD_ORBIT = ROOT + "/driver/addOrbit",
		TODAY_EARNINGS = ROOT + "/driver/todayEarnings/",
		INCOME = ROOT + "/manages/vehicleEarning/",
		WALLET = ROOT + "/driver/getWallet/",
		WITHDRAW = ROOT + "/driver/bankWithdraw/",
		BANK_NAME = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo={cardNum}&cardBinCheck=true",
		DRIVER_GRADE = ROOT + "/order/driverGrade/", // 评价司机

		AD_LIST = ROOT + "/banner/ad/",
		AD_COUNT = ROOT + "/banner/ad/unreadCount/",
		AD_READ = ROOT + "/banner/ad/read/",

		FETCH_ORDER_LIST = ROOT + "/order/takingList/",
		INSTANCE_ORDER_LIST = ROOT + "/order/driver/list/",
		FETCH_ORDER_DETAIL = ROOT + "/order/basicInfo/",
		GET_THIS_ORDER = ROOT + "/order/takeAnOrder/",
		REFUSE_THIS_ORDER = ROOT + "/order/reject/",
		FETCH_MY_ORDER = ROOT + "/order/takeOrderInfo/",
		CONFIRM_FEES = ROOT + "/order/awaitPay/",
		GOTO_DELIVER = ROOT + "/order/makeCargo/",
		DOWNLOAD_DONE = ROOT + "/order/assessment/",
		START_SHIPPING = ROOT + "/order/shipment/",
		ARRIVE_DELIVER = ROOT + "/order/arrive/",
		START_DELIVERY = ROOT + "/order/delivery/",
		UPLOAD_ORDER_PATH = ROOT + "/order/new/location/",
		DELETE_ORDER = ROOT + "/order/take/noShow/",
		UPLOAD_FEES_PROOF = ROOT + "/order/voucher/update/",
		FETCH_INCOMPLETE_COUNT = ROOT + "/order/driver/noFinishCount/",

		GET_LICENSES = ROOT + "/manages/licenceList/",
		ADD_LICENSES = ROOT + "/manages/addLicence/",
		UPDATE_LICENSES = ROOT + "/manages/updateLicence/",
		DELETE_LICENSES = ROOT + "/manages/delLicence/",
		GET_MAINTAIN_LIST = ROOT + "/manages/maintainList/",
		ADD_MAINTAIN = ROOT + "/manages/maintain/",
		UPDATE_MAINTAIN = ROOT + "/manages/updateMaintain/",
		DELETE_MAINTAIN = ROOT + "/manages/delMaintain/",
		GET_OIL_FEES = ROOT + "/manages/oilFeeList/",
		ADD_OIL_FEES = ROOT + "/manages/addOilFee/",
		UPDATE_OIL_FEES = ROOT + "/manages/updateOilFee/",
		DELETE_OIL_FEES = ROOT + "/manages/delOilFee/",
		GET_SPENDING_FEES = ROOT + "/manages/spendingList/",
		GET_SPENDING_TYPES = ROOT + "/manages/spendingType",
		ADD_SPENDING = ROOT + "/manages/addSpending/",
		UPDATE_SPENDING = ROOT + "/manages/updateSpending/",
		DELETE_SPENDING = ROOT + "/manages/delSpending/",
		FETCH_EXPENSE_LIST = ROOT + "/operation/expenseList",
		GET_GPS_COORDINATE = "http://api.zdoz.net/gcj2wgs.aspx",
		ROUTE_PLANNING = "http://api.trucking.example/truck/map/driving",
		GET_INFO_FOR_ILLEGAL = ROOT + "/manages/illegalQuery/",
		COMMIT_CALL_RESULT = ROOT + "/supply/phoneResult/",
		CREATE_COMPANY = ROOT + "/firm/create/",
		FETCH_COMPANY_LIST = ROOT + "/firm/list/",
		COMPANY_FETCH_CERTIFICATES = ROOT + "/firm/licence/template/",
		BANNER = ROOT + "/banner/show/",
		WEB_PAGE = ROOT + "/operation/pageSetting/",
		LIST_LOGISTIC = ROOT + "/supply/findPage",
		LOGISTIC_INFO = ROOT + "/supply/info/",
		SUBSCRIPTIONS_LIST = ROOT + "/supply/routeList/",
		LOGISTIC_CAR_TYPE = ROOT + "/supply/carType",
		LOGISTIC_CAR_LENGTH = ROOT + "/supply/carLength",
		REPORT_LOGISTIC = ROOT + "/supply/complain/",
		DISABLE_LOGISTIC_PUSH = ROOT + "/supply/shutPush/",
		ENABLE_LOGISTIC_PUSH = ROOT + "/supply/openPush/",
		TRACE = ROOT + "/manages/driver/orderPath/",
		TRACE_LIST = ROOT + "/manages/trackList/",
		ADD_SUBSCRIPTION = ROOT + "/supply/newRoute/",
		LOGISTICS_OF_SUBSCRIPTION = ROOT + "/supply/routeSupply/",
		DELETE_SUBSCRIPTION = ROOT + "/supply/deleteRoute/",
		UP_TOKEN = ROOT + "/certificate/upToken/",
		UPDATE_CERTIFICATE = ROOT + "/certificate/modification/",
		FETCH_CERTIFICATES = ROOT + "/certificate/show/",
		MANAGER_UP_TOKEN = ROOT + "/firm/upToken/",
		MANAGER_REGISTER = ROOT + "/firm/user/register/",
		MANAGER_VERIFICATION = ROOT + "/firm/verification/",
		MANAGER_LOGIN = ROOT + "/firm/user/login/",
		MANAGER_FETCH_CERTIFICATES = ROOT + "/firm/user/licence/",
		UPDATE_MANAGER_PASSWORD = ROOT + "/firm/user/modifyPassword/",
		MANAGER_RESET_PASSWORD = ROOT + "/firm/user/resetPassword/",
		MANAGER_UPDATE_CERTIFICATE = ROOT + "/firm/user/modificationLicence/",
		FETCH_MANAGER_INFO = ROOT + "/firm/user/userInfo/";
}
