// Stand-in for the HMS agent's ConnectHandler.
package io.rong.push.platform.hms.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
