/*
 * Holds string constants, grouped into nested static classes, whose values are key names such as
 * "result", "data", "status" or "list". Each group stands alone, and the same literal recurs
 * across groups. For example, "result" appears in UserInfoTag, SubscibeUserTag, EntityTag,
 * VersionTag, CommentTag and categorysTag, so editing one constant leaves the others unchanged.
 * Every field is a static final String initialized with a literal, which makes it a compile-time
 * constant that Java inlines into any class that references it. A changed value therefore only
 * takes effect in those classes after they are recompiled.
 */
package com.ku6.modelspeak.parse;

/**
 * Serves only as a container for the nested groups and declares no fields or methods of its own,
 * so callers write JsonTag.Group.NAME, for example JsonTag.UserInfoTag.RESULT.
 */
public class JsonTag {
	/**
	 * 用户信息返回结果
	 */
	public static final class UserInfoTag {
		public static final String RESULT = "result";
		public static final String DATA = "data";
		/**
		 * The constant name and its value differ: RESULTCODE holds "code", so a lookup through it
		 * matches the key "code", not "resultcode".
		 */
		public static final String RESULTCODE = "code";
		public static final String STATUS = "status";
		public static final String MSG = "msg";
		public static final String TOKEN = "token";
		public static final String ID = "id";
		/**
		 * This is another constant whose name differs from its value; only the string literal
		 * matters when a key is looked up.
		 */
		public static final String UID = "ku6id";
		/**
		 * NICK and NICKNAME below hold different keys, "nick" and "nickname", so swapping the two
		 * constants would read a different field.
		 */
		public static final String NICK = "nick";
		/**
		 * Values are matched against JSON keys with exact case, so "bigIcon" does not match
		 * "bigicon".
		 */
		public static final String BIGICON = "bigIcon";
		public static final String DESCRIPTION = "description";
		public static final String UPLOADS = "uploads";
		public static final String FOLLOWINGS = "followings";
		public static final String FOLLOWERS = "followers";
		/**
		 * The constant name BIRTHDAR and its value "birthday" are independent. Renaming the
		 * constant breaks every reference to it, while changing the value changes which key is
		 * matched.
		 */
		public static final String BIRTHDAR = "birthday";
		public static final String GENDER = "gender";
		public static final String CHANNELVIEWED = "channelviewed";
		public static final String NICKNAME="nickname";
		public static final String ICON="icon";
		/**
		 * MSGTEXT holds "msgText", which is a different key from MSG ("msg"), so the two are not
		 * interchangeable.
		 */
		public static final String MSGTEXT="msgText";
		public static final String TIME = "time";
		};
		
		/**
		 * 用户登录参数
		 */
		public static class LoginTag {
			/**
			 * The group holds only the two parameter names "username" and "password"; no values
			 * are stored here.
			 */
			public static final String USERNAME = "username";
			public static final String PASSWORD = "password";
			
			}
		
		/**
		 * 订阅用户结果
		 */
		public static final class SubscibeUserTag {
			public static final String RESULT = "result";
			public static final String DATA = "data";

		};
		/**
		 * 附加信息
		 */
		public static final class EntityTag {
			public static final String RESULT = "result";
			public static final String DATA = "data";
			public static final String MSG = "msg";
			public static final String TIME = "time";
		};

		/**
		 * 视频信息
		 */
		public static final class VideoTag {
			/**
			 * VideoTag and SearchTag share several key values (vid, title, desc, picpath,
			 * videotime, uploadtime, categoryid, srctype, userid, tag), but they are separate
			 * classes, so either can be edited without affecting the other.
			 */
			public static final String VID = "vid";
			public static final String STATUS = "status";
			public static final String TITLE = "title";
			public static final String DESC = "desc";
			public static final String SRCTYPE = "srctype";
			public static final String CATEGORYID = "categoryid";
			public static final String TAG = "tag";
			public static final String VIEWED = "viewed";
			public static final String LIKED = "liked";
			public static final String DISLIKED = "disliked";
			public static final String USERID = "userid";
			public static final String PICPATH = "picpath";
			public static final String VIDEOTIME = "videotime";
			public static final String FROMTYPE = "fromtype";
			public static final String NICK = "nick";
			public static final String VIDEOSIZE = "videosize";
			public static final String UPLOADTIME = "uploadtime";
			public static final String COMMENTS = "comments";
			public static final String LASTMODIFIED = "lastmodified";
			public static final String CATENAME = "catename";
			public static final String ISNEW = "isnew";
		};

		/**
		 * 统计数据
		 */
		public static final class StatisticDataTag {
			/**
			 * Lower-case constant names are used here, so callers write StatisticDataTag.status.
			 * The SuppressWarnings annotations only affect compiler warnings and do not change the
			 * values.
			 */
			@SuppressWarnings("unused")
			public static final String status = "status";
			@SuppressWarnings("unused")
			public static final String msg = "msg";

		};

		/**
		 * The keys here mix camel case, such as "smallIcon" and "mediumIcon", with all-lower-case
		 * names, such as "wapstate" and "loginplacement", and each must match the key's exact
		 * case.
		 */
		public static final class SubVideoTag {
			public static final String ID = "id";
			@SuppressWarnings("unused")
			public static final String KU6ID = "ku6id";
			@SuppressWarnings("unused")
			public static final String NICK = "nick";
			public static final String USERNAME = "username";
			public static final String LEVEL = "level";
			@SuppressWarnings("unused")
			public static final String SMALLICON = "smallIcon";
			@SuppressWarnings("unused")
			public static final String MEDIUMICON = "mediumIcon";
			public static final String BIGICON = "bigIcon";
			public static final String BIRTHDAY = "birthday";
			public static final String DESCRIPTION = "description";
			@SuppressWarnings("unused")
			public static final String GENDER = "gender";
			public static final String EMAIL = "email";
			@SuppressWarnings("unused")
			public static final String WAPMOBILE = "wapmobile";
			public static final String WAPSTATE = "wapstate";
			public static final String LOGINPLACEMENT = "loginplacement";
			public static final String CUSTOMSTYLE = "customstyle";
		};

		/**
		 * 版本检查
		 */
		public static final class VersionTag {

			@SuppressWarnings("unused")
			public static final String RESULT = "result";
            @SuppressWarnings("unused")
			public static final String DATA = "data";
			/**
			 * The constant is named VERSIONBUILD, but the key it holds is just "build".
			 */
			public static final String VERSIONBUILD = "build";
            @SuppressWarnings("unused")
			public static final String VERSIONNAME = "versionName";
            @SuppressWarnings("unused")
			public static final String DOWNLOADURL = "downloadUrl";
            @SuppressWarnings("unused")
			public static final String LOG = "log";
            @SuppressWarnings("unused")
			public static final String UPGRADELEVEL = "upgradeLevel";

		};
		
		/**
		 * 视频评论
		 */
		public static final class VideoCommentTag {

			/**
			 * VideoCommentTag and CommentTag carry the same doc comment but hold different keys.
			 * Every value in this group is all lower case, for example "topicid" and "vtype".
			 */
			@SuppressWarnings("unused")
			public static final String STATUS = "status";
            @SuppressWarnings("unused")
			public static final String ID = "id";
            @SuppressWarnings("unused")
			public static final String COUNT = "count";
            @SuppressWarnings("unused")
			public static final String TYPE = "type";
            @SuppressWarnings("unused")
			public static final String PAGE = "page";
            @SuppressWarnings("unused")
			public static final String SIZE = "size";
            @SuppressWarnings("unused")
			public static final String MODE = "mode";
            @SuppressWarnings("unused")
			public static final String TIME = "time";
            @SuppressWarnings("unused")
			public static final String VTYPE = "vtype";
            @SuppressWarnings("unused")
			public static final String LIST = "list";
            @SuppressWarnings("unused")
			public static final String TOPICID= "topicid";

		};
		
		/**
		 * 视频评论
		 */
		public static final class CommentTag {

			/**
			 * Most CommentTag values are camel case (commentAuthor, commentIp, commentCtime,
			 * commentContent, msgText), and they must stay in that exact case to match.
			 */
			public static final String PHOTO = "photo";
            public static final String COMMENTAUTHOR = "commentAuthor";
            public static final String COMMENTIP= "commentIp";
            public static final String COMMENTCTIME = "commentCtime";
            public static final String COMMENTCONTENT = "commentContent";
            public static final String ID = "id";
            public static final String MSGTEXT = "msgText";
            public static final String STATUS = "status";
            public static final String RESULT = "result";
            public static final String USERPIC = "userpic";

		};
		/**
		 * 用户视频list
		 */
		public static final class moduVideosTag {

			public static final String NUM = "num";
            public static final String LIST = "list";
            public static final String DATA = "data";
			/**
			 * PAGENO and PAGESIZE hold the camel-case values "pageNo" and "pageSize", unlike the
			 * lower-case NUM, LIST and DATA above.
			 */
			public static final String PAGENO = "pageNo";
			public static final String PAGESIZE = "pageSize";

		};
		
		/**
		 * moduVideoTag differs from moduVideosTag by a single letter but holds a different set of
		 * keys, such as "vid", "coverpic" and "commentNum".
		 */
		public static final class moduVideoTag {

			public static final String VID = "vid";
            public static final String TITLE = "title";
            public static final String VIDEOTIME= "videotime";
            public static final String CREATETIME= "createtime";
            public static final String TOPTYPE = "toptype";
            public static final String COVERPIC = "coverpic";
            public static final String TYPE = "type";
            public static final String ID = "id";
            public static final String UID= "uid";
            public static final String COMMENTNUM = "commentNum";
            public static final String COLLECTNUM = "collectNum";
            public static final String NICK = "nick";
            public static final String ICON = "icon";
            public static final String WIDTH = "width";
            /**
             * The value "heighth" is matched literally, so only a key spelled exactly that way is
             * found.
             */
            public static final String HEIGHTH = "heighth";
		};
		/**
		 * 视频列表
		 */
		public static final class SearchTag {
			public static final String DESC = "desc";
			public static final String LIST = "list";
			public static final String ID = "id";
			public static final String PLAYCOUNT = "playcount";
			public static final String COMMENTCOUNT = "commentcount";
			public static final String UPLOADTIME = "uploadtime";
			public static final String VIDEOTIME = "videotime";
			public static final String PICPATH = "picpath";
			public static final String TITLE = "title";
			public static final String VID = "vid";
			public static final String CATEGORYID= "categoryid";
			public static final String SRCTYPE= "srctype";
			public static final String USERID = "userid";
			/**
			 * Case matters here: SearchTag.NICKNAME is "nickName" while UserInfoTag.NICKNAME is
			 * "nickname", so the two constants are not interchangeable despite sharing a name.
			 */
			public static final String NICKNAME = "nickName";
			public static final String VIDEORANK = "videorank";
			public static final String USERURL = "userUrl";
			public static final String TAG = "tag";
			
		};
		/**
		 * 分类
		 */
		public static final class categorysTag {

			/**
			 * This group holds generic keys ("data", "code", "result", "index") next to specific
			 * ones such as "music" and "movie". Each constant name matches its value apart from
			 * case.
			 */
			public static final String DATA = "data";
            public static final String CODE = "code";
            public static final String MUSIC = "music";
            public static final String MOVIE = "movie";
            public static final String ID = "id";
            public static final String NAME = "name";
            public static final String RANDOM = "random";
            public static final String RESULT = "result";
            public static final String  INDEX= "index";

		};
}
