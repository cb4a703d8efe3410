/*
 * Holds the SettingsConfig passed to init; reading config before init throws
 * UninitializedPropertyAccessException.
 */
package support.prefs.core.common.impl.ktx

import support.app.core.common.settings.impl.SettingsConfig

object Settings {
    lateinit var config: SettingsConfig

    fun init(config: SettingsConfig) {
        this.config = config
    }
}
