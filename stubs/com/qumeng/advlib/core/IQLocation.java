// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): location handed to the SDK by the host.
package com.qumeng.advlib.core;

public interface IQLocation {
}
