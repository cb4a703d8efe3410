/*
 * Holds a set of public, mutable values (texts, flags, size, duration, code, style and one Option)
 * that callers fill and read directly. An instance comes either empty from create() or as a
 * field-by-field copy of another through the copy constructor or copyOf(). Setters then adjust it:
 * each one assigns a single field and returns the same object, so calls can be chained. Nothing is
 * validated, and no state is shared between instances except the Option reference a copy carries
 * over.
 */
package app.core.dialog.widget.core.model;

import androidx.annotation.Nullable;

public class Settings {
    public boolean enabled = false;
    public boolean hidden = false;
    public boolean locked = false;
    /**
     * Only code and style start non-empty ("0" and 1), along with the false flags; every String
     * field not given an initializer starts as null, and duration, height and width start at zero.
     */
    public String code = "0";
    public int style = 1;
    public boolean flagged = false;
    public String title;
    public String subtitle;
    public String message;
    public String positiveText;
    public String negativeText;
    public String neutralText;
    public String hint;
    public String tag;
    public String iconUrl;
    public String bodyText;
    public String detailText;
    public long duration;
    public Option option;
    public float height;
    public float width;
    /**
     * A null argument leaves every field at its initializer value, so new Settings(null) matches
     * create(). A non-null argument has all 21 fields assigned from it.
     */
    public Settings(@Nullable Settings settings) {
        if (settings != null) {
            title = settings.title;
            subtitle = settings.subtitle;
            message = settings.message;
            enabled = settings.enabled;
            positiveText = settings.positiveText;
            negativeText = settings.negativeText;
            neutralText = settings.neutralText;
            hint = settings.hint;
            tag = settings.tag;
            iconUrl = settings.iconUrl;
            bodyText = settings.bodyText;
            hidden = settings.hidden;
            locked = settings.locked;
            detailText = settings.detailText;
            duration = settings.duration;
            // Only the reference is copied, so a copy and its source share one Option; changing
            // option.label through either is visible in both.
            option = settings.option;
            code = settings.code;
            height = settings.height;
            width = settings.width;
            style = settings.style;
            flagged = settings.flagged;
        }
    }

    /**
     * Behaves the same as the constructor: copyOf(null) returns a fresh default instance rather
     * than null.
     */
    public static Settings copyOf(@Nullable Settings settings) {
        return new Settings(settings);
    }

    public static Settings create() {
        return new Settings(null);
    }

    /**
     * Returning this allows chains such as Settings.create().title("A").subtitle("B"), where both
     * calls modify the one object.
     */
    public Settings subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public Settings hint(String hint) {
        this.hint = hint;
        return this;
    }

    public Settings neutralText(String neutralText) {
        this.neutralText = neutralText;
        return this;
    }

    public Settings iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Settings option(Option option) {
        this.option = option;
        return this;
    }

    public Settings style(int style) {
        this.style = style;
        return this;
    }

    public Settings positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public Settings negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public Settings message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Any long is stored as given, including zero or negative values.
     */
    public Settings duration(long duration) {
        this.duration = duration;
        return this;
    }

    public Settings enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
    public Settings width(float width) {
        this.width = width;
        return this;
    }

    public Settings height(float height) {
        this.height = height;
        return this;
    }

    public Settings code(String code) {
        this.code = code;
        return this;
    }

    public Settings flagged(boolean flagged) {
        this.flagged = flagged;
        return this;
    }

    public Settings locked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public Settings hidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public Settings title(String title) {
        this.title = title;
        return this;
    }

    public Settings bodyText(String bodyText) {
        this.bodyText = bodyText;
        return this;
    }

    public Settings tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Plain value holder whose four fields are public and can be changed after construction.
     */
    public static class Option {
        public int id;
        public String label;
        public int value;
        public String description;
        public Option(int id, String label, int value, String description) {
            this.id = id;
            this.label = label;
            this.value = value;
            this.description = description;
        }
    }
}
