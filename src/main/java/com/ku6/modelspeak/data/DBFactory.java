/*
 * Each call builds a new DBOperator, which opens its own database connection and transaction.
 */
package com.ku6.modelspeak.data;

import android.content.Context;

/**
 * 数据库操作工厂
 * 
 * 
 */

public class DBFactory {

	public static DBOperatorInterface  NewDbOperator(Context mContext) {
		return new DBOperator(mContext);
	}
	

}
