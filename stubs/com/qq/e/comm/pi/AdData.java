// Stand-in for the closed GDT SDK interface com.qq.e.comm.pi.AdData: the data behind an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    boolean equalsAdData(AdData other);
}
