// Stand-in for the HMS agent's GetTokenHandler.
package io.rong.push.platform.hms.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
