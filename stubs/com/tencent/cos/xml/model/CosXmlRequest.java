// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android, not served): the types the app names; u.uploadFileToCos PUTs into the server stand-in's object store.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
