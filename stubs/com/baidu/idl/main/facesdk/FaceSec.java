// Stand-in for the face SDK's security module (the SDK itself can't be had here); only created.
package com.baidu.idl.main.facesdk;

public class FaceSec {
}
