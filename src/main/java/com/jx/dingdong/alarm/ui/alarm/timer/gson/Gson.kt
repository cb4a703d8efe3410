/*
 * Provides a shared Gson that writes a TimerState as a JSON object with a "type" naming its
 * subclass plus, for Start, Running and Paused, a "tick" number, and rebuilds the state from that
 * form. The adapter is registered for the whole TimerState hierarchy, so every subclass goes
 * through it, and nullSafe maps JSON null to null both ways.
 */
package com.jx.dingdong.alarm.ui.alarm.timer.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.jx.dingdong.alarm.ui.alarm.timer.bean.TimerState

private class TimerStateAdapter : TypeAdapter<TimerState>() {
    override fun write(out: JsonWriter, value: TimerState?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // The simple class name is the tag that read() switches on; Paused(12) is written as
        // {"type":"Paused","tick":12}.
        out.beginObject().name("type").value(value.javaClass.simpleName)
        when (value) {
            is TimerState.Start -> out.name("tick").value(value.duration.toLong())
            is TimerState.Running -> out.name("tick").value(value.tick.toLong())
            is TimerState.Paused -> out.name("tick").value(value.tick.toLong())
            else -> {}
        }
        out.endObject()
    }

    override fun read(reader: JsonReader): TimerState {
        // Fields may come in any order, so both are collected before building; a missing tick
        // stays 0 and unknown names are skipped.
        var type = ""
        var tick = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "type" -> type = reader.nextString()
                "tick" -> tick = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // A missing or unknown type, and "Idle" itself, all give Idle.
        return when (type) {
            "Start" -> TimerState.Start(tick)
            "Running" -> TimerState.Running(tick)
            "Paused" -> TimerState.Paused(tick)
            "Finished" -> TimerState.Finished
            "Finish" -> TimerState.Finish
            else -> TimerState.Idle
        }
    }
}

val gson: Gson = GsonBuilder()
    .registerTypeHierarchyAdapter(TimerState::class.java, TimerStateAdapter().nullSafe())
    .create()
