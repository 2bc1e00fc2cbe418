// Stand-in for the closed GDT SDK constants com.qq.e.comm.constants.AdPatternType.
package com.qq.e.comm.constants;

public interface AdPatternType {
    int NATIVE_2IMAGE_2TEXT = 1;
    int NATIVE_VIDEO = 2;
}
