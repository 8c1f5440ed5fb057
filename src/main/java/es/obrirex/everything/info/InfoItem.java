/*
 * Holds one labelled row of text, optional help text, and a flag saying whether that help is
 * shown. setShowHelp ties the flag to the help, keeping it false whenever the help is null or
 * empty.
 */
package es.obrirex.everything.info;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InfoItem {
    private String name;
    private String value;
    private String help;

    private boolean showHelp;

    /**
     * Rejects a null name or value. Help stays null, so this item can never show help unless
     * setHelp adds text later.
     */
    public InfoItem(String name, String value) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(value, "value");

        this.name = name;
        this.value = value;

        showHelp = false;
    }

    public InfoItem(String name, String value, String help) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Intrinsics.checkParameterIsNotNull(help, "help");

        this.name = name;
        this.value = value;
        this.help = help;

        showHelp = false;
    }

    public final String getHelp() {
        return help;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public final boolean isShowHelp() {
        return showHelp;
    }

    public final void setHelp(String help) {
        this.help = help;
    }

    public final void setName(String name) {
        this.name = name;
    }

    // Help can only be shown when there is help text
    public final void setShowHelp(boolean showHelp) {
        // TextUtils.isEmpty treats null and "" alike, so a request to show help on such an item is
        // turned into false.
        if (TextUtils.isEmpty(help)) {
            this.showHelp = false;
        } else {
            this.showHelp = showHelp;
        }
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
