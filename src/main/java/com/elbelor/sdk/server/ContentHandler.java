/*
 * Callback through which a content request reports its response body or its failure.
 */
package com.elbelor.sdk.server;

import com.elbelor.sdk.ErrorInfo;

public interface ContentHandler {

    void onContentRequestDone(ContentRequest request, Response response);

    void onContentRequestFailed(ContentRequest request, ErrorInfo errorInfo);
}
