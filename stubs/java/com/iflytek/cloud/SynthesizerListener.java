package com.iflytek.cloud;

// Stand-in for the iFlytek MSC speech SDK (not served): what startSpeaking would tell about a
// synthesis session. No session starts here (startSpeaking returns why not), so it is never told
// anything.

public interface SynthesizerListener {
}
