/*
 * One entry of a PopupMenuFrame: a separator, an action item or a submenu holder, as chosen by the
 * constructor used.
 */
package COM.elrorio.widgets;

/**
 *  An item class for the  PopupMenuFrame class
 */

class PopupMenuFrameItem
{
    public String sText;

    int actionId;

    boolean bEnabled;

    boolean bSeparator;

    PopupMenuFrame menu;

    /**
     * A separator is disabled with action id -1, so a mouse-up never acts on it.
     */
    public PopupMenuFrameItem() {
        sText = "";
        actionId = -1;
        bEnabled = false;
        bSeparator = true;
        menu = null;
    }

    public PopupMenuFrameItem(final String sText, final int actionId, final boolean bEnabled) {
        this.sText = sText;
        this.actionId = actionId;
        this.bEnabled = bEnabled;
        bSeparator = false;
        menu = null;
    }

    /**
     * Submenu holders carry action id -1; takeAction returns before posting for them.
     */
    public PopupMenuFrameItem(final String sText, final PopupMenuFrame menu, final boolean bEnabled) {
        this.sText = sText;
        actionId = -1;
        this.bEnabled = bEnabled;
        bSeparator = false;
        this.menu = menu;
    }

    public void enable(final boolean b) {
        bEnabled = b;
    }

    public boolean isSeparator() {
        return bSeparator;
    }

    public boolean isEnabled() {
        return bEnabled;
    }
}
