package com.dalmedor.protocol.serversdk;

/**
 * Receives the platform's commands, one method per way they arrive. Each returns the reply, or
 * null for none.
 */
public interface ServerCallback<T> {
    T onServerSetData(T data);

    T onServerGetData(T data);

    T onServeTransXml(T data);

    T onServerTransIsApi(T data);

    T onServerStatus(T data);
}
