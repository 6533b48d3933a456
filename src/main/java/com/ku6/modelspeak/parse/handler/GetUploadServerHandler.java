package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.GetUploadServerEntity;

import org.xmlpull.v1.XmlPullParserException;

public class GetUploadServerHandler {
    private GetUploadServerEntity entity;

    public Object getEntity(String str) throws XmlPullParserException, Exception {
        entity = new GetUploadServerEntity();
        // A null string throws here, and split drops trailing empty fields, so "v1;;" sets only
        // the vid.
        String[] strSplit = str.split(";");
        if(strSplit.length>=1){
            entity.setVid(strSplit[0]);
        }
        if (strSplit.length >= 2) {
            entity.setSid(strSplit[1]);
        }
        if (strSplit.length >= 3) {
            entity.setIP("http://"+strSplit[2]);
        }
        return entity;
    }
}
