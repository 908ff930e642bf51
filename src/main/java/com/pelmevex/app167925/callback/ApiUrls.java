/*
 * Builds the full request URLs for the server API as public string constants, each made by
 * appending a fixed path to one shared base. That base is the server URL read from AppSettings
 * plus the version segment v3_2/, computed once when the class is initialized. Every other field
 * concatenates onto that stored value, so all of them follow whatever server URL was configured at
 * that moment. The upload image URL alone comes from a string resource instead of the base.
 * Callers read the fields directly; the class has no methods and no mutable state.
 */
package com.pelmevex.app167925.callback;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * These fields are static final but not compile-time constants, so they are not inlined into
 * callers. The first read of any one of them initializes the class and runs every initializer in
 * textual order, including the AppSettings and resource lookups. The JVM does that once under its
 * class-initialization lock, so all threads see the same strings afterwards.
 */
public class ApiUrls {
    /**
     * The version segment is appended with no separator, so getServerUrl must end with a slash; a
     * value lacking one would fuse v3_2 onto its last path part. If getServerUrl returned null,
     * Java concatenation would give the text nullv3_2/ rather than throw. An exception from
     * getInstance or getServerUrl here surfaces as ExceptionInInitializerError on first access and
     * as NoClassDefFoundError on every later one. Java rejects reading apiBaseUrl by simple name
     * in any initializer placed above this line, so it must stay first.
     */
    public static final String apiBaseUrl = AppSettings.getInstance().getServerUrl() + "v3_2/";
    // 上传图片接口
    public static final String uploadImgUrl = ResourceUtils.getString(R.string.upload_img_url);
    /**
     * Unlike uploadImgUrl just above, which is read from a string resource and ignores the
     * configured server, this token endpoint is built on apiBaseUrl, so the two need not share a
     * host.
     */
    public static final String uploadToken = apiBaseUrl + "tool/get-upload-token";

    /**
     * The four admin paths pair side and thread with their reply variants; each is a plain suffix
     * of apiBaseUrl, fixed at class load like every field below.
     */
    public static final String adminSide = apiBaseUrl + "admin/side";
    public static final String adminSideReply = apiBaseUrl + "admin/side-reply";
    public static final String adminThread = apiBaseUrl + "admin/thread";
    public static final String adminThreadReply = apiBaseUrl + "admin/thread-reply";

    // 注册登录
    public static final String viewThreadAdvance = apiBaseUrl + "wap/view-thread-advance";
    /**
     * viewThreadAdvance above sits in this block yet uses the wap/ prefix; the block headings
     * group fields loosely, and only the string decides which server path is hit. Password login
     * here has counterparts in sendForLogin, verifycodeLogin and thirdLogin further down.
     */
    public static final String login = apiBaseUrl + "user/login";
    public static final String allowOpenImageVerifyCode = apiBaseUrl + "user/allow-open-image-verifycode";
    /**
     * authCode, checkVerifyCode and sendVerifyCode are three distinct user/ paths; none is derived
     * from another, so renaming one server route means editing only its own string.
     */
    public static final String authCode = apiBaseUrl + "user/authcode";
    public static final String checkVerifyCode = apiBaseUrl + "user/check-verify-code";
    public static final String sendVerifyCode = apiBaseUrl + "user/send-verify-code";
    public static final String register = apiBaseUrl + "user/register";
    /**
     * checkUsername and register are independent constants; this class ties no username check to a
     * later registration, so no call order is enforced here.
     */
    public static final String checkUsername = apiBaseUrl + "user/check-username";

    // 我的
    public static final String myCollections = apiBaseUrl + "user/my-collections";
    /**
     * From myCollections above to delLbsInfo, this block mixes the prefixes user/, site/,
     * message/, meet/, home/, log/ and side/, so locate an endpoint by its full path rather than
     * by section.
     */
    public static final String deleteCollection = apiBaseUrl + "user/delete-collection";
    public static final String userStatus = apiBaseUrl + "user/user-status";
    public static final String isLogin = apiBaseUrl + "user/is-login";
    public static final String bindPlatformAccount = apiBaseUrl + "user/bind-platform-account";
    /**
     * startAd is under site/ despite sitting among user routes, which matters when a server prefix
     * is renamed.
     */
    public static final String startAd = apiBaseUrl + "site/start-ad";
    public static final String gallery = apiBaseUrl + "user/gallery";
    public static final String follow = apiBaseUrl + "user/follow";
    public static final String friends = apiBaseUrl + "user/friends";
    public static final String userThreads = apiBaseUrl + "user/user-threads";
    public static final String userReplyThreads = apiBaseUrl + "user/user-reply-threads";
    /**
     * messageList resolves to user/message-list, while messageListMsg below resolves to
     * message/message-list; the similar names hide two different routes.
     */
    public static final String messageList = apiBaseUrl + "user/message-list";
    public static final String deleteMessage = apiBaseUrl + "user/delete-message";
    public static final String hlxDialogs = apiBaseUrl + "message/hlx-dialogs";
    public static final String hlxConversation = apiBaseUrl + "message/hlx-conversation";
    public static final String mySideReplies = apiBaseUrl + "user/my-side-replies";
    public static final String mySides = apiBaseUrl + "user/my-sides";
    public static final String userList = apiBaseUrl + "user/list";
    public static final String editUser = apiBaseUrl + "user/edit";
    public static final String profileJudge = apiBaseUrl + "user/profile-judge";
    public static final String changeMobile = apiBaseUrl + "user/change-mobile";
    public static final String selectCover = apiBaseUrl + "user/select-cover";
    public static final String changeShowName = apiBaseUrl + "user/change-show-name";
    public static final String thirdLogin = apiBaseUrl + "user/third-login";
    public static final String badmanList = apiBaseUrl + "user/badman-list";
    public static final String goldLevel = apiBaseUrl + "user/gold-level";
    public static final String judgeNewGift = apiBaseUrl + "user/judge-new-gift";
    public static final String setRewardText = apiBaseUrl + "user/set-reward-text";
    public static final String remoteAvatar = apiBaseUrl + "user/remote-avatar";
    public static final String jiaoyouInfo = apiBaseUrl + "user/jiaoyou-info";
    /**
     * meetEdit and meetEditAlt further down both evaluate to the same meet/edit URL; they are
     * separate fields, so editing one string alone would make them diverge.
     */
    public static final String meetEdit = apiBaseUrl + "meet/edit";
    public static final String checkRelation = apiBaseUrl + "message/check-relation";
    public static final String tagList = apiBaseUrl + "user/tag-list";
    public static final String setTag = apiBaseUrl + "user/set-tag";
    /**
     * meetPrivacyStatus and meetPrivacyGet live under meet/, while privacyList and
     * homePagePrivacySet just below use user/, so privacy settings span two prefixes.
     */
    public static final String meetPrivacyStatus = apiBaseUrl + "meet/privacy-status";
    public static final String meetPrivacyGet = apiBaseUrl + "meet/privacy-get";
    public static final String privacyList = apiBaseUrl + "user/privacy-list";
    public static final String homePagePrivacySet = apiBaseUrl + "user/home-page-privacy-set";
    public static final String isJoinMeet = apiBaseUrl + "user/is-join-meet";
    public static final String meetEditAlt = apiBaseUrl + "meet/edit";
    public static final String homeBaseSetting = apiBaseUrl + "home/base-setting";
    public static final String homeActivities = apiBaseUrl + "home/activities";
    /**
     * homeIndex and homeIndexAlt below both hold the home/index URL, but each runtime
     * concatenation creates its own String object, so they are equal under equals and not under
     * ==.
     */
    public static final String homeGetRecommend = apiBaseUrl + "home/get-recommend";
    public static final String homeIndex = apiBaseUrl + "home/index";
    public static final String homeIndexAlt = apiBaseUrl + "home/index";
    public static final String siteDiscover = apiBaseUrl + "site/discover";
    public static final String logDiscover = apiBaseUrl + "log/discover";
    public static final String strangerLikerList = apiBaseUrl + "meet/stranger-liker-list";
    public static final String myLikerList = apiBaseUrl + "meet/my-liker-list";
    public static final String sideNearUserList = apiBaseUrl + "side/near-user-list";
    public static final String userNearList = apiBaseUrl + "user/near-list";
    public static final String getUserInfo = apiBaseUrl + "user/get-user-info";
    public static final String chatPermissions = apiBaseUrl + "message/chat-permissions";
    public static final String followers = apiBaseUrl + "user/followers";
    public static final String badman = apiBaseUrl + "user/badman";
    public static final String siteWelcome = apiBaseUrl + "site/welcome-to-qianfan";
    public static final String messageListMsg = apiBaseUrl + "message/message-list";
    /**
     * Each list route in this run is followed by a -del twin for the same resource: message-list,
     * list-gold and jiaoyou-message-list.
     */
    public static final String messageListDel = apiBaseUrl + "message/message-list-del";
    public static final String listGold = apiBaseUrl + "message/list-gold";
    public static final String listGoldDel = apiBaseUrl + "message/list-gold-del";
    public static final String jiaoyouMessageList = apiBaseUrl + "message/jiaoyou-message-list";
    public static final String jiaoyouMessageListDel = apiBaseUrl + "message/jiaoyou-message-list-del";
    public static final String alertSetList = apiBaseUrl + "message/alert-set-list";
    public static final String alertSetChange = apiBaseUrl + "message/alert-set-change";
    public static final String delLbsInfo = apiBaseUrl + "user/del-lbs-info";


    // 帖子
    public static final String sideTopic = apiBaseUrl + "side/topic";
    /**
     * From sideTopic above, the post block uses side/ throughout except tagHotList, which is under
     * tag/.
     */
    public static final String tagHotList = apiBaseUrl + "tag/hot-list";
    public static final String searchTopic = apiBaseUrl + "side/search-topic";
    public static final String newTopics = apiBaseUrl + "side/new-topics";
    /**
     * recommendAd is side/recommend-ad, whereas meetRecommendAd in the friends block is
     * meet/recommend-ad, so the two are not interchangeable.
     */
    public static final String recommendAd =  apiBaseUrl + "side/recommend-ad";
    public static final String followSideList = apiBaseUrl + "side/follow-side-list";
    public static final String topicsRank = apiBaseUrl + "side/topics-rank";
    public static final String hotUserList = apiBaseUrl + "side/hot-user-list";
    public static final String newList = apiBaseUrl + "side/new-list";
    public static final String sidesByPosition = apiBaseUrl + "side/get-sides-by-position";
    public static final String sideHotList = apiBaseUrl + "side/hot-list";
    /**
     * topicNewList and topicHotList mirror newList and sideHotList with a topic- segment; each
     * pair differs only in the text after side/.
     */
    public static final String topicNewList =  apiBaseUrl + "side/topic-new-list";
    public static final String topicHotList =  apiBaseUrl + "side/topic-hot-list";
    public static final String sideView = apiBaseUrl + "side/view";
    public static final String mySideTopics = apiBaseUrl + "side/my-topics";

    /**
     * sideReply and deleteSideReply reappear as sideReplyAlt and deleteSideReplyAlt in the next
     * block with identical strings, so a route change must be applied to both copies.
     */
    public static final String sideReply =  apiBaseUrl + "side/reply";
    public static final String deleteSideReply =  apiBaseUrl + "side/delete-reply";

    // 帖子发表 收藏 转发..
    public static final String createSide =  apiBaseUrl + "side/create";
    /**
     * From createSide above onward, every path in this block is again a plain side/ suffix, and
     * posting, liking, collecting and deleting each have a route of their own.
     */
    public static final String likeSide =  apiBaseUrl + "side/like";
    public static final String collectSide =  apiBaseUrl + "side/collect";
    public static final String topicUserList =  apiBaseUrl + "side/topic-user-list";
    public static final String likeUserList =  apiBaseUrl + "side/like-user-list";
    /**
     * postTopicList and postSearchTopic differ from sideTopic and searchTopic only by the post-
     * part of the segment, yet they are separate routes.
     */
    public static final String postTopicList = apiBaseUrl + "side/post-topic-list";
    public static final String postSearchTopic = apiBaseUrl + "side/post-search-topic";
    public static final String deleteSide = apiBaseUrl + "side/delete";
    public static final String followTopic = apiBaseUrl + "side/follow-topic";
    public static final String sideReplyAlt =  apiBaseUrl + "side/reply";
    public static final String deleteSideReplyAlt =  apiBaseUrl + "side/delete-reply";


    // 交友
    public static final String meetList = apiBaseUrl + "meet/list";
    public static final String meetRecommendAd = apiBaseUrl + "meet/recommend-ad";
    /**
     * hiList and sayHi sit with the meet routes but use message/, unlike the meet/ paths around
     * them.
     */
    public static final String hiList = apiBaseUrl + "message/hi-list";
    public static final String sayHi = apiBaseUrl + "message/say-hi";
    public static final String meetNotice = apiBaseUrl + "meet/notice";
    public static final String meetView = apiBaseUrl + "meet/view";
    public static final String meetViewAgain = apiBaseUrl + "meet/view-again";
    public static final String meetChoice = apiBaseUrl + "meet/choice";


    // 帖子详情
    public static final String viewThreadTid =  apiBaseUrl + "wap/view-thread?tid=";
    /**
     * viewThreadTid above is the only constant ending in a query string: callers append the thread
     * id straight after tid=, so an id of 123 gives the base followed by wap/view-thread?tid=123,
     * with no further separator.
     */
    public static final String forumJuhe =  apiBaseUrl + "forum/juhe";
    public static final String forumHotThreads = apiBaseUrl + "forum/get-hot-threads";
    public static final String forumThreads = apiBaseUrl + "forum/get-threads";
    public static final String forumRandomForums = apiBaseUrl + "forum/get-random-forums";

    /**
     * collectForum and collectForumAlt below hold the same forum/collect-forum URL in two fields;
     * keep them in step when the route changes.
     */
    public static final String collectForum =  apiBaseUrl + "forum/collect-forum";
    // 论坛分类列表
    public static final String forums = apiBaseUrl + "forum/forums";
    public static final String collectForumAlt = apiBaseUrl + "forum/collect-forum";
    // 二级论坛列表
    public static final String forumSubforums = apiBaseUrl + "forum/get-subforums";
    public static final String searchForum = apiBaseUrl + "forum/search-forum";
    // 论坛信息
    public static final String forumInfo = apiBaseUrl + "forum/forum-info";
    /**
     * postNewThread, collectThread, pingThread and replyThread act on threads under forum/,
     * whereas the side actions above use side/, so threads and sides are separate route families.
     */
    public static final String postNewThread = apiBaseUrl + "forum/post-new-thread";

    public static final String collectThread = apiBaseUrl + "forum/collect-thread";
    public static final String pingThread = apiBaseUrl + "forum/ping-thread";
    public static final String replyThread = apiBaseUrl + "forum/reply-thread";


    // 悬赏
    public static final String reward = apiBaseUrl + "reward/reward";
    /**
     * rewardList is repeated by rewardListAlt further down with the same reward/reward-list
     * string, and rewardUserInfo below maps to reward/user-info, not to a user/ path.
     */
    public static final String rewardList = apiBaseUrl + "reward/reward-list";
    public static final String rewardUserInfo = apiBaseUrl + "reward/user-info";


    /** 举报和分享 */
    public static final String shareSum = apiBaseUrl + "site/share-sum";
    /**
     * shareSum above and the four report routes below all live under site/; each report kind,
     * side, forum, message and generic, has its own path rather than one path with a type value.
     */
    public static final String sideReport = apiBaseUrl + "site/side-report";
    public static final String forumReport = apiBaseUrl + "site/forum-report";
    public static final String msgReport = apiBaseUrl + "site/msg-report";
    public static final String report = apiBaseUrl + "site/report";
    public static final String domainFilter = apiBaseUrl + "site/domain-filter";


    /**
     * isNewInstall through updateRemote share site/, while logAdvert, logBar and logEntrance join
     * logDiscover and logCardItem under log/.
     */
    public static final String isNewInstall = apiBaseUrl + "site/is-new-install";
    public static final String fillChannel = apiBaseUrl + "site/fill-channel";
    public static final String update = apiBaseUrl + "site/update";
    public static final String updateRemote = apiBaseUrl + "site/update-remote";
    public static final String logAdvert = apiBaseUrl + "log/advert";
    public static final String logBar = apiBaseUrl + "log/bar";
    public static final String logEntrance = apiBaseUrl + "log/entrance";
    /**
     * The two unified-order routes differ only in their first segment, alipay/ versus wxpay/, so
     * the payment provider is picked by choosing the field, not by any parameter built here.
     */
    public static final String alipayUnifiedOrder = apiBaseUrl + "alipay/unified-order";
    public static final String wxpayUnifiedOrder = apiBaseUrl + "wxpay/unified-order";
    public static final String sendForLogin = apiBaseUrl + "user/send-for-login";
    public static final String verifycodeLogin = apiBaseUrl + "user/verifycode-login";
    public static final String defaultAvatar = apiBaseUrl + "user/default-avatar";
    /**
     * Wallet routes are spread through this block rather than grouped: account, bill-list,
     * bill-info, cash-apply, gift-list, cash-index, buy-gold, recharge, third-party and
     * find-payment-key all hang off wallet/.
     */
    public static final String walletAccount = apiBaseUrl + "wallet/account";
    public static final String walletBillList = apiBaseUrl + "wallet/bill-list";

    public static final String rewardMyList = apiBaseUrl + "reward/my-list";
    public static final String walletBillInfo = apiBaseUrl + "wallet/bill-info";
    /**
     * The address routes cover list, delete, add, modify and set-default, then three region
     * lookups; getProvinces, getCities and getAreas are independent strings, so no
     * province-to-city-to-area order is encoded here.
     */
    public static final String addressList = apiBaseUrl + "address/list";
    public static final String addressDelete = apiBaseUrl + "address/delete";
    public static final String addressAdd = apiBaseUrl + "address/add";
    public static final String addressModify = apiBaseUrl + "address/modify";
    public static final String addressSetDefault = apiBaseUrl + "address/set-default";
    public static final String getProvinces = apiBaseUrl + "address/get-provinces";
    public static final String getCities = apiBaseUrl + "address/get-cities";
    public static final String getAreas = apiBaseUrl + "address/get-areas";
    public static final String cashApply = apiBaseUrl + "wallet/cash-apply";
    public static final String walletGiftList = apiBaseUrl + "wallet/gift-list";
    public static final String cashIndex = apiBaseUrl + "wallet/cash-index";
    public static final String forumGetForum = apiBaseUrl + "forum/get-forum";
    /**
     * Order routes are interleaved too: get-order-for-pay, pay-result, pay-order, close-order,
     * create-order and create-for-js are all under order/.
     */
    public static final String getOrderForPay = apiBaseUrl + "order/get-order-for-pay";
    public static final String orderPayResult = apiBaseUrl + "order/pay-result";
    public static final String walletBuyGold = apiBaseUrl + "wallet/buy-gold";
    public static final String walletRecharge = apiBaseUrl + "wallet/recharge";
    public static final String orderPayOrder = apiBaseUrl + "order/pay-order";
    public static final String walletThirdParty = apiBaseUrl + "wallet/third-party";
    /**
     * sendMyVerifyCode and verifyMyPhoneCode are separate from sendVerifyCode and checkVerifyCode
     * near the top, though all four sit under user/.
     */
    public static final String sendMyVerifyCode = apiBaseUrl + "user/send-my-verify-code";
    public static final String verifyMyPhoneCode = apiBaseUrl + "user/verify-my-phone-code";
    public static final String bindThirdPlatform = apiBaseUrl + "user/bind-third-platform";
    public static final String changePwd = apiBaseUrl + "user/change-pwd";
    public static final String resetPwd = apiBaseUrl + "user/reset-pwd";
    public static final String findPaymentKey = apiBaseUrl + "wallet/find-payment-key";
    public static final String closeOrder = apiBaseUrl + "order/close-order";
    public static final String createOrder = apiBaseUrl + "order/create-order";
    public static final String createForJs = apiBaseUrl + "order/create-for-js";

    /**
     * The weather routes, like uploadToken at the top, use the tool/ prefix; weather itself
     * follows a few lines below.
     */
    public static final String cityWeatherDetail = apiBaseUrl + "tool/city-weather-detail";
    public static final String cityWeatherMore = apiBaseUrl + "tool/city-weather-more";
    public static final String cityMore = apiBaseUrl + "tool/city-more";

    /**
     * rewardListAlt repeats rewardList exactly; both are built from the same base at class load,
     * so they hold equal text unless one string is edited alone.
     */
    public static final String rewardListAlt = apiBaseUrl + "reward/reward-list";
    public static final String weather = apiBaseUrl + "tool/weather";
    /**
     * The home tab segments are kept as given: forumtab and hotthreadtab have no hyphen while
     * get-tabs and tab-data do, and the server match is exact.
     */
    public static final String homeForumTab = apiBaseUrl + "home/forumtab";
    public static final String homeHotThreadTab = apiBaseUrl + "home/hotthreadtab";
    public static final String homeGetTabs = apiBaseUrl + "home/get-tabs";
    public static final String homeTabData = apiBaseUrl + "home/tab-data";
    public static final String subjectIndex = apiBaseUrl + "subject/index";
    public static final String forumRecommendResult = apiBaseUrl + "forum/recommend-result";
    public static final String forumDeleteMyThread = apiBaseUrl + "forum/delete-my-thread";
    public static final String nationalMobile =  apiBaseUrl + "user/national-mobile";
    public static final String findPwd =  apiBaseUrl + "user/find-pwd";
    public static final String contacts =  apiBaseUrl + "user/contacts";
    public static final String memo =  apiBaseUrl + "user/memo";

    /**
     * Every route from groupInfo to groupInfoForApply is under group/; create, can-create,
     * create-info and create-again are four separate paths, so a change to group creation on the
     * server may touch several fields.
     */
    public static final String groupInfo =  apiBaseUrl + "group/info";
    public static final String groupCreate =  apiBaseUrl + "group/create";
    public static final String groupCanCreate =  apiBaseUrl + "group/can-create";
    //修改群信息
    public static final String groupModify =  apiBaseUrl + "group/modify";
    //编辑公告
    public static final String groupModifyNotice =  apiBaseUrl + "group/modify-notice";
    public static final String groupUserList =  apiBaseUrl + "group/group-user-list";
    public static final String groupSearchUser =  apiBaseUrl + "group/search-user";
    public static final String groupFollowUserList =  apiBaseUrl + "group/follow-user-list";
    public static final String myGroup =  apiBaseUrl + "group/my-group";
    public static final String myAllGroup =  apiBaseUrl + "group/my-all-group";
    public static final String groupList =  apiBaseUrl + "group/list";
    public static final String groupCreateInfo =  apiBaseUrl + "group/create-info";
    public static final String groupClose =  apiBaseUrl + "group/close";
    public static final String groupQuit =  apiBaseUrl + "group/quit";
    public static final String groupCreateAgain =  apiBaseUrl + "group/create-again";
    //邀请成员
    public static final String groupInviteUser =  apiBaseUrl + "group/invite-user";
    public static final String groupDelUser =  apiBaseUrl + "group/del-user";
    //修改搜索成员
    public static final String groupChangeSearch =  apiBaseUrl + "group/change-search";
    public static final String groupAtUserList =  apiBaseUrl + "group/at-user-list";
    public static final String groupIsForbid =  apiBaseUrl + "group/is-forbid";
    public static final String groupSearch =  apiBaseUrl + "group/search";
    public static final String groupNotice =  apiBaseUrl + "group/group-notice";
    /**
     * groupApplyInfo, groupCanAdd, groupApplyAdd, groupApplyVerify and groupInfoForApply are
     * separate strings; nothing here links a can-add check to the apply call.
     */
    public static final String groupApplyInfo =  apiBaseUrl + "group/apply-info";
    public static final String groupCanAdd =  apiBaseUrl + "group/can-add";
    public static final String groupApplyAdd =  apiBaseUrl + "group/apply-add";
    public static final String groupApplyVerify =  apiBaseUrl + "group/apply-verify";
    public static final String groupInfoForApply =  apiBaseUrl + "group/info-for-apply";

    /**
     * The three envelope fields send their path prefix exactly as written in the strings, and the
     * field names are spelled differently, so search by the string text when matching server
     * routes.
     */
    public static final String evelopeUserEvelope =  apiBaseUrl + "evnelope/user-evnelope";
    public static final String evelopeConfirmReceive =  apiBaseUrl + "evnelope/confirm-receive";
    public static final String evelopeConsume =  apiBaseUrl + "evnelope/consume";
    public static final String sideIndex =  apiBaseUrl + "side/index";
    public static final String homeBoxAd =  apiBaseUrl + "home/box-ad";
    public static final String logCardItem =  apiBaseUrl + "log/card-item";
    public static final String userProfile =  apiBaseUrl + "user/profile";

    /**
     * Received and sent gifts are two user/ routes, while sideGiftList lists gifts under side/.
     */
    public static final String mygiftReceive =  apiBaseUrl + "user/mygift-receive";
    public static final String mygiftSend =  apiBaseUrl + "user/mygift-send";
    public static final String userHotList =  apiBaseUrl + "user/hot-list";
    public static final String sideGiftList =  apiBaseUrl + "side/gift-list";

    /**
     * giftConvertIndex, giftConvert and giftConvertList form the conversion routes under gift/,
     * and giftDialog and giftSend below share that prefix.
     */
    public static final String giftConvertIndex =  apiBaseUrl + "gift/convert-index";

    public static final String giftConvert =  apiBaseUrl + "gift/convert";
    public static final String giftConvertList =  apiBaseUrl + "gift/convert-list";
    public static final String myMeet =  apiBaseUrl + "meet/my-meet";
    public static final String meetDropLike =  apiBaseUrl + "meet/drop-like";

    // 送礼
    public static final String giftDialog =  apiBaseUrl + "gift/dialog";
    public static final String giftSend =  apiBaseUrl + "gift/send";

    /**
     * The package routes detail, send, recv, open and record are five distinct paths under
     * package/, each fixed at class load like every other field.
     */
    public static final String packageDetail =  apiBaseUrl + "package/detail";
    public static final String packageSend =  apiBaseUrl + "package/send";
    public static final String packageRecv =  apiBaseUrl + "package/recv";
    public static final String packageOpen =  apiBaseUrl + "package/open";
    public static final String packageRecord =  apiBaseUrl + "package/record";

    /**
     * registerEasemob is the last field; no initializer reads any URL field other than apiBaseUrl,
     * so a new endpoint only needs to sit below apiBaseUrl to see a built base.
     */
    public static final String registerEasemob =  apiBaseUrl + "user/register-easemob";
}
