/*
 * Collects the HTTP request settings the app's network code reads: each nested class groups a
 * server URL, string constants for query keys, a map of default parameter values and an integer
 * ACTIONID. Nothing here sends a request or holds methods; all data is static. Each param map is
 * built once, by its nested class's static initializer, and that same HashMap instance is returned
 * to every reader, so a put by one caller is seen by all later readers of that class. The URL, key
 * and ACTIONID fields are compile-time constants, so reading them does not initialize the nested
 * class, and changing one means recompiling the code that uses it. Within this file each ACTIONID
 * value is distinct.
 */
package com.ku6.modelspeak.net;

import com.ku6.modelspeak.constants.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and every nested class
 * is static, so none of them needs an enclosing NetConfig instance.
 */
public class NetConfig {
    /**
     * Request that seeds account and pwd with empty values and fixes t to moduLogin, so all three
     * keys are in the map before the caller supplies the credentials.
     */
    public static class ModuLogin {
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String ACCOUNT = "account";
        public static final String PWD = "pwd";
        /**
         * Declared final without an initializer, so the static block below must assign it exactly
         * once; final fixes only the reference, and the HashMap behind it stays mutable for every
         * caller.
         */
        public static final Map<String, String> param ;
        

        static {
            param = new HashMap<String, String>();
            param.put(ACCOUNT, "");
            param.put(PWD, "");
            param.put("t", "moduLogin");
        }

        /**
         * Declared after the static block, but as a constant int its value does not depend on the
         * order in which the class initializer runs.
         */
        public static final int ACTIONID = 1000;
    }
    
    
    /**
     * Shares its URL and every key constant with UserRegister, yet seeds only source and pkey; the
     * other keys, T among them, appear in the map only after a caller puts them.
     */
    public static class ThirdLogin {
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String SOURCE = "source";
        public static final String PKEY = "pkey";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String EXPIRES_IN = "expires_in";
        public static final String ICON = "icon";
        public static final String NICK = "nick";
        public static final String MOBILE = "mobile";
        public static final String TYPE = "type";
        public static final String PARTNERID = "partnerid";
        public static final String T = "t";
        /**
         * Like every param map in this file, it holds String values only, so numbers and flags
         * have to be put as text.
         */
        public static final Map<String, String> param ;

        static {
            param = new HashMap<String, String>();
            param.put(SOURCE, "");
            param.put(PKEY, "");
        }
        
        
        public static final int ACTIONID = 1001;
    }
    
    
    /**
     * Uses the same URL and the same two seeded keys as ThirdLogin with a shorter set of key
     * names; unlike ModuLogin and CommonRegister, no t entry is seeded here.
     */
    public static class UserLoginInfo{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String SOURCE = "source";
        public static final String PKEY = "pkey";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String T = "t";
        public static final Map<String, String> param ;
        
        
        static {
            param = new HashMap<String, String>();
            param.put(SOURCE, "");
            param.put(PKEY, "");
        }
        
        
        public static final int ACTIONID = 1003;
    }
    
    
    /**
     * Matches ThirdLogin in URL, key constants and seeded entries; within this file only ACTIONID,
     * 1100 here against 1001 there, tells the two apart.
     */
    public static class UserRegister{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String SOURCE = "source";
        public static final String PKEY = "pkey";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String EXPIRES_IN = "expires_in";
        public static final String ICON = "icon";
        public static final String NICK = "nick";
        public static final String MOBILE = "mobile";
        public static final String TYPE = "type";
        public static final String PARTNERID = "partnerid";
        public static final String T = "t";
        public static final Map<String, String> param ;
        
        
        static {
            param = new HashMap<String, String>();
            param.put(SOURCE, "");
            param.put(PKEY, "");
        }
        
        
        public static final int ACTIONID = 1100;
    }
    
    
    /**
     * Seeds every key it declares: t is fixed to registerMD while userName, password and nickName
     * start empty. Its key strings are camel case, unlike the lower-case keys of the other classes
     * at this URL.
     */
    public static class CommonRegister{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String USERNAME = "userName";
        public static final String PASSWORD = "password";
        public static final String NICKNAME = "nickName";
        public static final String T = "t";
        public static final Map<String, String> param ;
        
        static {
            param = new HashMap<String, String>();
            param.put(USERNAME, "");
            param.put(PASSWORD, "");
            param.put(NICKNAME, "");
            param.put(T, "registerMD");
        }
        
        
        public static final int ACTIONID = 1101;
    }
    

    /**
     * Points to a separate upload host. Unlike most classes here, nearly every key is seeded with
     * a fixed value; the entries left empty are category, title, desc, tag and thumbnailaddr.
     */
    public static class GetUploadServer {

        public static final int ACTIONID = 2000;

        public static final String URL = "http://utcc.videoportal.example/ut.cc";

        public static final String CFROM = "cfrom";

        public static final String FLAG = "flag";

        public static final String UPLOADTYPE = "uploadType";

        public static final String CATEGORY = "category";

        public static final String UID = "uid";

        public static final String TITLE = "title";

        public static final String CMD = "cmd";

        /**
         * vouch is the only key constant in this class that the static block below does not put,
         * so it reaches the map only if a caller adds it.
         */
        public static final String VOUCH = "vouch";

        public static final String DESC = "desc";

        public static final String TAG = "tag";

        public static final String AUTH = "auth";

        public static final String THUMBNAILFLAG = "thumbnailflag";

        public static final String THUMBNAILADDR = "thumbnailaddr";

        public static final String ISBYPASSENCODING = "isBypassEncoding";

        public static final String ISNEEDAUDIT = "isNeedAudit";

        public static final String ISCUTIMG = "isCutImg";

        public static final String ISSEGMENT = "isSegment";

        public static final String MEDIASRC = "mediasrc";

        /**
         * Initialized inline, so the HashMap already exists when the static block runs; field
         * initializers and static blocks execute in textual order.
         */
        public static final Map<String, String> param = new HashMap<>();
        static {

            // 上传视频服务器的配置

            param.put(CMD, "upload_video");

            param.put(CFROM, "client_android");

            // Flag-style settings such as flag, auth and the is-prefixed keys are stored as the
            // strings "0" and "1", not as numbers or booleans.
            param.put(FLAG, "0");

            param.put(UPLOADTYPE, "1");

            param.put(CATEGORY, "");

            // uid is preset to a fixed number rather than left empty, so a request built without a
            // put on UID carries that value.
            param.put(UID, "10863035");

            param.put(TITLE, "");

            param.put(DESC, "");

            param.put(TAG, "");

            param.put(AUTH, "0");

            param.put(THUMBNAILFLAG, "1");

            param.put(THUMBNAILADDR, "");

            param.put(ISBYPASSENCODING, "1");

            param.put(ISNEEDAUDIT, "1");

            param.put(ISCUTIMG, "1");

            param.put(ISSEGMENT, "0");

            param.put(MEDIASRC, "23");

        }

    }

    /**
     * Targets a different host and path from the usercenter endpoints and selects its operation
     * through a method key rather than t.
     */
    public static class NotifyServerEncode{
        public static final String URL = "http://m.videoportal.example/wapinfo2.0/clientRequestV2.htm";
        public static final String METHOD  = "method";
        public static final String ENCODEVID  = "encodedVid";
        public static final String UID = "uid";
        public static final String CLIENT = "client";
        public static final String KSID = "ksid";
        public static final String clientName = "clientName";
        
        public static final int ACTIONID = 20001;
        
        public static final Map<String, String> param = new HashMap<String, String>();
        static{
        	param.put(METHOD, "notifyUpload");
        	param.put(ENCODEVID, "web");
        	param.put(UID, "");
        	param.put(CLIENT, "1");
        	// Constants.ksid is read when this nested class is first initialized, so the entry
        	// keeps the string that field held then; if Constants.ksid is reassigned afterwards,
        	// the map keeps the earlier value until a caller puts a new one.
        	param.put(KSID,Constants.ksid);
        	param.put(clientName, Constants.CLIENTNAME);
		}
    }
    
    /**
     * Uses the videocenter path with t fixed to remove; uid and vid start empty for the caller to
     * fill in.
     */
    public static class DeleteCenterUserVideos{
        public static final int ACTIONID = 7000;
        
        public static final String URL = "http://203.0.113.73/videocenter.htm";
        public static final String UID = "uid";
        public static final String VID = "vid";
        
        public static final String T = "t";
        
        /**
         * Because this map is static and shared, a vid put for one request stays in it until it is
         * replaced or removed.
         */
        public static final Map<String, String> param = new HashMap<String, String>();
        static{
            param.put(UID, "");
            param.put(VID, "");
            param.put(T, "remove");
        }
    }
    
    
    /**
     * Seeds uid and vid but no t, and its ID key has no seeded entry; its ACTIONID of 3401 sits
     * next to CollectVideo's 3400.
     */
    public static class DeleteCollectVideo{
        public static final int ACTIONID = 3401;
        
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String VID = "vid";
        public static final String ID = "id";
        
        public static final Map<String, String> param = new HashMap<String, String>();
        static{
            param.put(UID, "");
            param.put(VID, "");
        }
    }
    
    
    /**
     * Uses its own host with a .do path; its one key, id, is seeded empty.
     */
    public static class DeletePhotoView{
        public static final int ACTIONID = 3009;
        
        public static final String URL = "http://show.videoportal.example/dynamic/delete.do";
        public static final String ID = "id";
        
        public static final Map<String, String> param = new HashMap<String, String>();
        static{
            param.put(ID, "");
        }
    }
    
    

    /**
     * Paged listing at the videocenter path with status preset to "2", pageSize "20" and pageNo
     * "1"; a caller changes a page by putting a new string under PAGENO.
     */
    public static class CenterUserVideos {

        public static final int ACTIONID = 3305;

        public static final String URL = "http://203.0.113.73/videocenter.htm";

        public static final String UID = "uid";
        public static final String STATUS = "status";

        public static final String PAGESIZE = "pageSize";

        public static final String PAGENO = "pageNo";

        public static final Map<String, String> param = new HashMap<>();
        static {

            param.put(UID, "");

            param.put(STATUS, "2");

            // The t key is written as a literal because this class declares no T constant.
            param.put("t", "userVideos");
            param.put(PAGESIZE, "20");

            param.put(PAGENO, "1");
        }

    }

    /**
     * 保存视频文件
     */

    public static class SaveUploadFile {

        /**
         * Besides NotifyServerEncode, this is the only class with an ACTIONID above 20000; its map
         * seeds every key constant it declares, with t fixed to saveVideo.
         */
        public static final int ACTIONID = 20002;

        public static final String URL = "http://203.0.113.73/videocenter.htm";

        public static final String UID = "uid";

        public static final String VID = "vid";

        public static final String T = "t";

        public static final String TITLE = "title";

        /**
         * This DESC maps to the key description, while GetUploadServer's DESC maps to desc, so the
         * two constants cannot be swapped.
         */
        public static final String DESC = "description";

        public static final String TAG = "tag";

        public static final Map<String, String> param = new HashMap<>();
        static {

            param.put(UID, "");

            param.put(VID, "");

            param.put(T, "saveVideo");

            param.put(TITLE, "");

            param.put(DESC, "");

            param.put(TAG, "");

        }

    }

    

    /**
     * Seeds t as videoRel with vid and uid empty.
     */
    public static class VideoRel {
        public static final String URL = "http://203.0.113.73/videocenter.htm";
        public static final String VID = "vid";
        public static final String UID = "uid";

        public static final Map<String, String> param;

        static {
            param = new HashMap<String, String>();
            param.put("t","videoRel");
            param.put(VID, "");
            param.put(UID, "");
        }

        public static final int ACTIONID = 3001;

    }

    

    /**
     * T is private here, so code outside the class cannot name the t key through it; the seeded
     * recVideo value is the only one this class sets.
     */
    public static class HomePageVideoList{
        public static final String URL = "http://203.0.113.73/rec.htm";
        private static final String T = "t";
        public static final String TYPE = "type";
        public static final String ORDER = "order";
        public static final String PN = "pageNo";
        public static final String PAGESIZE = "pageSize";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            // type "1" and order "0" are defaults; a caller changes them by putting new strings
            // under TYPE and ORDER.
            param.put(TYPE, "1");
            param.put(ORDER, "0");
            param.put(PAGESIZE, "20");
            param.put(PN, "1");
            param.put(T, "recVideo");
        }
        
        public static final int ACTIONID = 3000;
    }

    /**
     * Its map holds a single entry, t set to topads, and like HomePageVideoList it keeps T
     * private.
     */
    public static class HomeBanneerList{
        public static final String URL = "http://203.0.113.73/rec.htm";
        private static final String T = "t";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(T, "topads");
        }
        
        public static final int ACTIONID = 3002;
    }
    
    /**
     * Unlike the two rec.htm classes above, T is public here, and UID has no seeded entry, so uid
     * appears in the map only after a caller puts it.
     */
    public static class HomeFollowVideoList{
        public static final String URL = "http://203.0.113.73/rec.htm";
        public static final String T = "t";
        public static final String UID = "uid";
        public static final String PN = "pageNo";
        public static final Map<String, String> param;
        public static final String PAGESIZE = "pageSize";
        
        static{
            param = new HashMap<String, String>();
            param.put(PAGESIZE, "20");
            param.put(PN, "1");
            param.put(T, "followVideos");
        }
        
        public static final int ACTIONID = 3003;
    }
    /**
     * Shares URL, keys and the t value follow with UnFollowUser and FollowUser; apart from
     * ACTIONID, only the TYPE seed differs: "2" here, "1" in UnFollowUser and "0" in FollowUser.
     */
    public static class IsFollowUser{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String FOLLOW = "follow";
        public static final String UID = "uid";
        public static final String T = "t";
        public static final String TYPE = "type";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(UID, "");
            param.put(FOLLOW, "");
            param.put(T, "follow");
            param.put(TYPE, "2");
        }
        
        public static final int ACTIONID = 3103;
    }
    
    /**
     * Same layout as IsFollowUser; TYPE is seeded "1" and ACTIONID is 3100.
     */
    public static class UnFollowUser{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String FOLLOW = "follow";
        public static final String UID = "uid";
        public static final String T = "t";
        public static final String TYPE = "type";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(UID, "");
            param.put(FOLLOW, "");
            param.put(T, "follow");
            param.put(TYPE, "1");
        }
        
        public static final int ACTIONID = 3100;
    }
    
    /**
     * Same layout as IsFollowUser; TYPE is seeded "0" and ACTIONID is 3101.
     */
    public static class FollowUser{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String FOLLOW = "follow";
        public static final String UID = "uid";
        public static final String T = "t";
        public static final String TYPE = "type";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(UID, "");
            param.put(FOLLOW, "");
            param.put(T, "follow");
            param.put(TYPE, "0");
        }
        
        public static final int ACTIONID = 3101;
    }
    
    

    /**
     * uid is preset to "11" rather than left empty, so a request built without a put on UID sends
     * that value.
     */
    public static class FriendRecommend {
        public static final String URL = "http://203.0.113.73/rec.htm";
        public static final String UID = "uid";
        public static final String T = "t";
        public static final String PAGESIZE = "pageSize";
        public static final String PAGENO = "pageNo";
        public static final Map<String, String> param;

        static {
            param = new HashMap<String, String>();
            param.put(UID, "11");
            param.put(PAGESIZE, "20");
            param.put(PAGENO, "1");
            param.put(T, "recUser");
        }
        public static final int ACTIONID = 3200;
    }
    
    /**
     * Uses a separate host with a search path and names its page key pageNum rather than pageNo.
     * Its key constants are private, so outside code cannot name these keys through this class.
     */
    public static class SearchFriend{
        public static final String URL = "http://203.0.113.74/search/api/search.htm";
        private static final String UID = "uid";
        private static final String PAGESIZE = "pageSize";
        private static final String PAGENUM = "pageNum";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(PAGESIZE, "20");
            param.put(PAGENUM, "1");
        }
        
        public static final int ACTIONID = 3201;
    }
    
    
    /**
     * Only paging and t (getFollows) are preset; WATCH and UID are key names with no seeded entry.
     */
    public static class UserFollowList {
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String WATCH = "watch";
        public static final String T = "t";
        public static final String PAGESIZE = "pageSize";
        public static final String PAGENO = "pageNo";
        public static final Map<String, String> param;

        static {
              param = new HashMap<String, String>();
              param.put(PAGESIZE, "20");
              param.put(PAGENO, "1");
              param.put(T, "getFollows");
        }
        public static final int ACTIONID = 3302;
    }
    
    /**
     * Seeds pack "1" and self "0" with t set to getUsers; the id entry is absent until a caller
     * adds it.
     */
    public static class GetUserInfoById{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String ID = "id";
        public static final String PACK = "pack";
        public static final String SELF = "self";
        public static final String T = "t";
        public static final Map<String, String> param;
        static{
            param = new HashMap<String, String>();
            param.put(T, "getUsers");
            param.put(PACK, "1");
            param.put(SELF, "0");
        }
        
        public static final int ACTIONID = 3310;
    }
    
    
    /**
     * Seeds uid as "11", pageSize "30" and pageNo "0", while most other paged classes in this file
     * start with pageSize "20" and pageNo "1".
     */
    public static class UserFansList{
        
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String PAGESIZE = "pageSize";
        public static final String PAGENO = "pageNo";
        public static final String T = "t";
        public static final String WATCH = "watch";

        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(UID, "11");
            param.put(PAGESIZE, "30");
            param.put(PAGENO, "0");
            param.put(T, "getFans");
            
        }
        public static final int ACTIONID = 3303;
        
    }
    /**
     * Like UserFansList, it starts uid at "11" and pageNo at "0", here with pageSize "20" and t
     * set to getCollection.
     */
    public static class SubscribeColumn{
        
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String PAGESIZE = "pageSize";
        public static final String PAGENO = "pageNo";
        public static final String T = "t";

        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(UID, "11");
            param.put(PAGESIZE, "20");
            param.put(PAGENO, "0");
            param.put(T, "getCollection");
        }
        public static final int ACTIONID = 3304;
        
    }
    
    
    /**
     * Seeds t as suggest and the contect key empty; UID and TEXT are key names with no seeded
     * entry.
     */
    public static class SetSuggest{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String CONTECT = "contect";
        public static final String T = "t";
        public static final String TEXT = "text";

        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(T, "suggest");
            param.put(CONTECT, "");
            
        }
        public static final int ACTIONID = 5000;
        
    }
    
    
    /**
     * Only t (updateUser) is preset. Because the map is shared, a profile field put for one edit
     * stays in it for the next request unless it is removed or overwritten.
     */
    public static class UserInfoEdit{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String ICON = "icon";
        public static final String DESCRIPTION = "description";
        public static final String ID = "id";
        public static final String NICK = "nick";
        public static final String T = "t";
        public static final String GENDER = "gender";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(T, "updateUser");
        }
        
        public static final int ACTIONID = 6000;
    }
    
    /**
     * Seeds t as getVideoInfo and vid empty.
     */
    public static class VideoPlay{
        public static final String URL = "http://203.0.113.73/videocenter.htm";
        public static final String VID = "vid";
        public static final String T = "t";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String, String>();
            param.put(T, "getVideoInfo");
            param.put(VID, "");
        }
        
        public static final int ACTIONID = 3010;
    }
    
    /**
     * Every declared key is seeded empty, and t is added as the literal saveComment because the
     * class declares no T constant.
     */
    public static class SendComment{
        public static final String URL = "http://203.0.113.73/videocomment.htm";
        public static final String CONTENT = "content";
        public static final String ID = "id";
        public static final String TOUID = "toUid";
        public static final String UID = "uid";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String,String>();
            param.put(CONTENT, "");
            param.put(UID, "");
            param.put(ID, "");
            param.put(TOUID, "");
            
            param.put("t", "saveComment");
        }
        
        public static final int ACTIONID = 3501;
    }
    
    /**
     * Declares no key constants, so its keys exist only as the literals below: t getComment,
     * pageNo "1" and pageSize "20".
     */
    public static class CommentColumn{
        public static final String URL = "http://203.0.113.73/videocomment.htm";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String,String>();
            param.put("t", "getComment");
            param.put("pageNo", "1");
            param.put("pageSize", "20");
        }
        
        public static final int ACTIONID = 3500;
    }
    
    /**
     * Shares URL, keys and empty seeds with EnjoyVideo and DisenjoyVideo, and none of the three
     * seeds t; within this file only ACTIONID tells them apart, and type is left for the caller.
     */
    public static class CollectVideo{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String TYPE = "type";
        public static final String VID = "vid";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String,String>();
            param.put(TYPE, "");
            param.put(UID, "");
            param.put(VID, "");
        }
        
        public static final int ACTIONID = 3400;
    }
    
    /**
     * Same layout as CollectVideo, with ACTIONID 3300.
     */
    public static class EnjoyVideo{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String TYPE = "type";
        public static final String VID = "vid";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String,String>();
            param.put(TYPE, "");
            param.put(UID, "");
            param.put(VID, "");
        }
        
        public static final int ACTIONID = 3300;
    }
    
    /**
     * Same layout as CollectVideo, with ACTIONID 3301.
     */
    public static class DisenjoyVideo{
        public static final String URL = "http://203.0.113.73/usercenter.htm";
        public static final String UID = "uid";
        public static final String TYPE = "type";
        public static final String VID = "vid";
        public static final Map<String, String> param;
        
        static{
            param = new HashMap<String,String>();
            param.put(TYPE, "");
            param.put(UID, "");
            param.put(VID, "");
        }
        
        public static final int ACTIONID = 3301;
    }

    /**
     * Declares key names only; its map starts empty, so every entry comes from callers. Along with
     * Banner, it is one of the two nested classes declared final.
     */
    public static final class NotifyPlay {
        public static final int ACTIONID = 29;
        public static final String URL = "http://m.videoportal.example/statis.do";
        public static final String vid = "vid";
        public static final String ksid = "ksid";
        public static final String plPer = "plPer";
        public static final String ttLen = "ttLen";
        public static final String plLen = "plLen";
        public static final String logTime = "logTime";
        public static final String videoPlay = "videoPlay";
        public static final String channelId = "channelId";
        public static final String categoryid = "categoryid";
        public static final String clientName = "clientName";
        public static final String isBeg = "isBeg";
        public static final String isOL = "isOL";
        public static final String data = "data";
        public static final String ct = "ct";
        public static final Map<String, String> param;

        static {
            param = new HashMap<String, String>();
        }
    }
    
    /**
     * Its map also starts empty, and its URL already contains a query string.
     */
    public static class Statistic{
        public static final int ACTIONID = 18;
        public static final String appid = "appid";
        public static final String token = "token";
        public static final String dt = "dt";
        public static final String d = "d";
        public static final String guid = "guid";
        public static final String URL = "http://track.videoportal.example/?appid=YOUR_APP_ID&token=YOUR_TRACK_TOKEN";
        public static final Map<String, String> param;

        static {
            param = new HashMap<String, String>();
        }
    }

    /**
     * Paged list with t set to moduPic, uid empty, pageNo "1" and pageSize "20".
     */
    public static class PhotoView{
    	public static final String URL = "http://203.0.113.73/usercenter.htm";
    	public static final String UID = "uid";
        public static final String PAGESIZE = "pageSize";
        public static final String PAGENO = "pageNo";
    	public static final Map<String, String> param; 
    	static{
    		param = new HashMap<String, String>();
    		param.put("t", "moduPic");
    		param.put(UID, "");
            param.put(PAGENO, "1");
    		param.put(PAGESIZE, "20");
    	}
    	public static final int ACTIONID = 3008;
    }

    /**
     * Holds only a load URI under its own field name, with no param map or ACTIONID.
     */
    public static final class Banner {

        public static final String BANNER_LOADURI = "http://m.videoportal.example/app/banner.php";

    }
    
    
    /**
     * Seeds t as note and type as "0" through literals, alongside the paging defaults.
     */
    public static class Notice{
    	public static final String URL = "http://203.0.113.73/system.htm";
    	
    	public static final String PAGENO = "pageNo";
    	public static final String PAGESIZE = "pageSize";
    	public static final Map<String, String> param;
    	
    	static{
    		param = new HashMap<String, String>();
    		param.put("t", "note");
    		param.put("type", "0");
    		param.put(PAGENO, "1");
    		param.put(PAGESIZE, "20");
    	}
    	
    	public static final int ACTIONID = 4000;
    }
    
    /**
     * Seeds t as getVCM with paging defaults; UID has no seeded entry until a caller puts it.
     */
    public static class Message{
    	public static final String URL = "http://203.0.113.73/message.htm";
    	
    	public static final String PAGENO = "pageNo";
    	public static final String PAGESIZE = "pageSize";
    	public static final String UID = "uid";
    	public static final Map<String, String> param;
    	
    	static{
    		param = new HashMap<String, String>();
    		param.put("t", "getVCM");
    		param.put(PAGENO, "1");
    		param.put(PAGESIZE, "20");
    	}
    	public static final int ACTIONID = 4001;
    }
    
    

}
