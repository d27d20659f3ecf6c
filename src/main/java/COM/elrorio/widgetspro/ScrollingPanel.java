package COM.elrorio.widgetspro;

import java.awt.ScrollPane;

/**
 * Holds one component, which may be larger than the panel, and scrolls it. Scrollbars show only
 * when the component does not fit.
 */
public class ScrollingPanel extends ScrollPane
{
    public ScrollingPanel()
    {
        super(SCROLLBARS_AS_NEEDED);
    }
}
