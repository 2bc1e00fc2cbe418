// Stand-in for the closed GDT SDK interface com.qq.e.comm.pi.IBidding: client-bidding win/loss notices.
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);
}
