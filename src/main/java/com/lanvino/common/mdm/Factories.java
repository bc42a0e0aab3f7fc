/*
 * Supplies the I/O, socket, HTTP client and database factories used across the code. Every getter
 * returns a new Default implementation on each call, and nothing is cached.
 */
package com.lanvino.common.mdm;

import android.support.annotation.NonNull;

import com.lanvino.common.mdm.nomdm.DefaultDBFactory;
import com.lanvino.common.mdm.nomdm.DefaultHttpClientFactory;
import com.lanvino.common.mdm.nomdm.DefaultIOFactory;
import com.lanvino.common.mdm.nomdm.DefaultSocketFactory;

public class Factories {
    @NonNull
    public static IOFactory getIOFactory(){
        return new DefaultIOFactory();
    }

    @NonNull
    public static SocketFactory getSocketFactory(){
        return new DefaultSocketFactory();
    }

    @NonNull
    public static HttpClientFactory getHttpClientFactory(){
        return new DefaultHttpClientFactory();
    }

    @NonNull
    public static DBFactory getDBFactory() {
        return new DefaultDBFactory();
    }
}
