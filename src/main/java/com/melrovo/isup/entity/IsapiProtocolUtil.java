/*
 * Static helpers that pull parts out of request strings of the form "METHOD /ISAPI/path?query":
 * the method before "/ISAPI", the "/ISAPI" path, and the query parameters as a map.
 */
package com.melrovo.isup.entity;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IsapiProtocolUtil {


    /**
     * Returns null for null or empty input. It returns "" when "/ISAPI" is absent or nothing
     * follows it, because split drops trailing empty pieces. Example: "PUT /ISAPI/System/time"
     * gives "PUT".
     */
    public static String getMethod(String protocolUrl) {
        String retMethod = "";
        if (TextUtils.isEmpty(protocolUrl)) {
            return null;
        }
        String[] s1 = protocolUrl.split("/ISAPI");
        if (s1.length > 1) {
            retMethod = s1[0].trim();
            Log.i("IsapiProtocolUtil", "s2 split method = " + retMethod);
        } else {
            Log.i("IsapiProtocolUtil", "s2 split failed");
        }
        return retMethod;
    }

    /**
     * Cuts at the first "&", then keeps what follows the first "/ISAPI" and puts the prefix back.
     * Example: "GET /ISAPI/System/status&x=1" gives "/ISAPI/System/status". Input without
     * "/ISAPI", such as "abc", gives "/ISAPIabc", and "" gives "/ISAPI". Any "?" query stays
     * attached.
     */
    public static String getProtocolUrl(String url) {

        String urll = url;
        if (urll == null) {
            return "";
        }
        String urlll = null;

        String[] s = urll.split("[&]");

        if (0 < urll.length() && s.length >= 1 && s[0] != null) {
            urll = s[0].trim();
        }

        String[] s1 = urll.split("/ISAPI");


        if (0 < urll.length() && s1.length > 1 && s1[1] != null) {
            urll = s1[1].trim();
            urlll = "/ISAPI" + urll;
        } else {
            urlll = "/ISAPI" + urll;
        }

        return urlll;
    }

    /**
     * Returns the text between the first and second "?", or null when there is no "?" or nothing
     * follows it. Example: "a?x=1&y" gives "x=1&y". A null argument throws NullPointerException at
     * trim.
     */
    public static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");
        if (0 < strURL.length() && arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }
        return strAllParam;
    }

    /**
     * Example: "a?x=1&y&k=v=w" gives x→"1", y→"" and k→"v", since only the first two "=" pieces
     * are used. Later duplicates overwrite earlier keys, and values are not URL-decoded. Without a
     * query string, the map is empty.
     */
    public static Map<String, String> URLRequest(String strURL) {
        HashMap<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit;
        strURL = TruncateUrlPage(strURL);
        if (strURL == null) {
            return mapRequest;
        } else {

            arrSplit = strURL.split("[&]");

            for (String strSplit : arrSplit) {
                String[] arrSplitEqual;
                arrSplitEqual = strSplit.split("[=]");

                //解析出键值
                if (arrSplitEqual.length > 1) {
                    //正确解析
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    if (!arrSplitEqual[0].equals("")) {
                        //只有参数没有值，值记为空串
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        }
        return mapRequest;
    }
}
