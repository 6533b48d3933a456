package com.ku6.modelspeak.data;

import com.ku6.modelspeak.entity.DownLoadEntity;
import com.ku6.modelspeak.entity.LikeUnLikeEntity;
import com.ku6.modelspeak.entity.VideoEntity;

/**
 * 
 * 数据库操作类
 * 
 */
public interface DBOperatorInterface {

	/**
	 * @param videoEntity
	 * @return long
	 * @Description: (视频播放页对应的数据库表)
	 */
	public long saveVideo(VideoEntity videoEntity);
	

	/**
	 * @param likeUnlikeEntity
	 * @return long
	 * @Description: (登陆用户点赞的数据库)
	 */

	public long saveCookie(LikeUnLikeEntity likeUnlikeEntity);

	
	/**
	 * Returns the new row id, or -1 on failure.
	 */
	public long saveDownLoad(DownLoadEntity downLoadEntity);
	
	public boolean isExistDownLoad(String downloadurl);

	/**
	 * @param userid
	 *            用户ID
	 * @param videoid
	 *            视频ID
	 * @return 点踩实体
	 * @Description: (判断视频与用户的唯一性进而判断用户对该视频的状态)
	 */
	public LikeUnLikeEntity getCookieEntityData(String userid, String videoid);
	
	
	/**
	 * Returns null when no stored row has this vid.
	 */
	public VideoEntity getVideoEntity(String vid);

	public void deleteTable(String tableName);

	/**
	 * 删除表userid表中的vid
	 * */
	public void deleteCookieByUidAndVid(String tableName, String userid,
			String videoId);
	
	/**
	 * 删除downloadlist表中的url
	 * */
	public void deleteDownloadByUrl(String tableName, String url);
	
	/**
	 * 删除video表中的vid
	 * */
	public void deleteVideoByVid(String tableName, String Vid);
	

	/**
	 * Must be called for writes to persist: the implementation keeps one transaction open until
	 * then.
	 */
	public void close();
}
