package COM.elrorio.util.customizer;

import COM.elrorio.widgets.BaseTabbedPanel;

/**
 * The tabbed panel the bean customizers build on: each customizer adds its pages with
 * addTabPanel, the information page last.
 */
public class CustomizerTabbedPanel extends BaseTabbedPanel {
}
