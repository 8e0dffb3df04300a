/*
 * WebChromeClient subclass with no overrides, so every callback keeps its default behavior.
 */
package app.fentevio;

import android.webkit.WebChromeClient;

public final class WebChromeClientImpl extends WebChromeClient {
    public WebChromeClientImpl() {
        super();
    }
}
