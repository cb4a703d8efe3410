/*
 * Single shared instance that passes draw or news widget params straight to DPSdk's factory and
 * returns the widget it builds; it keeps no state between calls.
 */
package lib.lib.core.core.factory;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidget;

public final class DrawWidgetFactory {
    private static final DrawWidgetFactory INSTANCE = new DrawWidgetFactory();

    public static DrawWidgetFactory getInstance() {
        return INSTANCE;
    }

    public IDPWidget createWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }

    public IDPWidget createNewsWidget(DPWidgetNewsParams params) {
        return DPSdk.factory().createNews(params);
    }
}
