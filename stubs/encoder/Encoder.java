/*
 * Stands in for CameraX video's EncoderImpl (state, codec and the calls the stop task makes).
 */
package encoder;

public class Encoder {
    public EncoderState state = EncoderState.CONFIGURED;
    public android.media.MediaCodec mediaCodec;
    public String tag = "Encoder";
    public Object input;
    public boolean flushUnsupported;
    public boolean flushed;

    public void setState(EncoderState state) {
        this.state = state;
    }

    public void start() {
        setState(EncoderState.STARTED);
    }

    public void pause() {
        setState(EncoderState.PAUSED);
    }

    public void reset() {
        flushed = false;
    }

    public void release() {
        setState(EncoderState.RELEASED);
    }
}
