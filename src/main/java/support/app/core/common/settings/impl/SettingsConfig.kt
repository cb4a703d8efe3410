package support.app.core.common.settings.impl

/** The settings handed to Settings.init at start-up. */
class SettingsConfig
