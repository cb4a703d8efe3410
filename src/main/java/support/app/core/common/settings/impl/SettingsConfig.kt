package support.app.core.common.settings.impl

class SettingsConfig(
    var alarmVolume: Int = 100,
    var snoozeMinutes: Int = 10
)
