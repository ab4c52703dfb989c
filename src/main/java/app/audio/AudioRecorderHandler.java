/*
 * Records 16-bit mono PCM from the microphone into a WAV file on a dedicated looper thread,
 * reporting start, volume, errors and the saved file through RecordListener. create() starts a
 * RecordThread, which prepares a Looper, builds the handler bound to it and wakes the caller
 * waiting in awaitHandler(). startRecording() posts message 1, and handleMessage() runs record()
 * on that thread, blocking it until the read loop ends. stopRecording() and quit() end that loop
 * from other threads through the volatile recording and stopRequested flags. A timer tagged per
 * thread measures the length that is reported with the saved file.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import timer.TickListener;
import timer.TimerUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AudioRecorderHandler extends Handler {


    /**
     * Held weakly, so the handler does not keep the thread; once the reference is cleared, every
     * public method does nothing.
     */
    private final WeakReference<RecordThread> threadRef;

    private AudioRecorderHandler(RecordThread thread) {
        this.threadRef = new WeakReference<>(thread);
    }

    /**
     * Creates a handler, and a HandlerThread to receive the messages. The returned handler must be quit using
     * {@link #quit()}
     *
     * @param freq The required frequency
     * @return The new handler, or null if an error occurred
     */
    public static AudioRecorderHandler create(Frequency freq) {


        // The thread creates the handler inside run(), so messages are handled on the recording
        // thread; awaitHandler() blocks here until that has happened.
        RecordThread thread = new RecordThread(freq);
        thread.start();
        return thread.awaitHandler();
    }

    /**
     * Returns if there's a recording session running
     */
    public boolean isRecording() {
        RecordThread thread = threadRef.get();
        return (thread != null) && thread.isRecordingActive();
    }
    /**
     * <p>
     * Use this method to stop the HandlerThread from accepting messages
     * </p>
     */
    public void quit() {
        RecordThread thread = threadRef.get();
        if (thread != null) {
            thread.quitLooper();
        }
    }

    /**
     * Initiates an audio recording session. On the recording thread, all input from MediaRecorder.AudioSource.MIC is recorded,
     * and written to file and sent as {@link RecordListener#onVolume(double)} callbacks. The recording will continue until
     * {@link #stopRecording()} is called
     * <p>
     * This method runs asynchronously, and can be called multiple times in a row
     */

    public void startRecording(RecordListener listener) {
        // A running session is ended first. Its loop exits after the current read, and the new
        // message is queued behind that record() call on the same thread.
        if (isRecording()) {
            stopRecording();
        }
        // A stop requested from here on ends this recording, even before its loop starts.
        RecordThread thread = threadRef.get();
        if (thread != null) {
            thread.stopRequested = false;
        }
        // Message 1 is the only code handleMessage acts on. The listener may be null, in which
        // case record() captures audio without writing a file or calling back.
        Message msg = obtainMessage(1);
        msg.obj = listener;
        sendMessage(msg);
    }

    /**
     * Stop the current recording session
     */
    public void stopRecording() {
        RecordThread thread = threadRef.get();
        if (thread != null) {
            // Clearing recording ends a loop that is already running. Setting stopRequested also
            // stops a loop that has not begun, because record() derives recording from it.
            thread.requestStop();
            thread.stopRequested = true;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        RecordThread thread = threadRef.get();
        if (thread == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                RecordListener listener = null;
                // An obj that is not a RecordListener is passed on as null.
                if (msg.obj instanceof RecordListener) {
                    listener = (RecordListener) msg.obj;
                }
                thread.record(listener);
                break;
        }
    }

    public interface RecordListener {
        void onStart();

        String getFileName();

        void onFileSaved(File file, Double recordTime);

        /**
         * Receives -20 when the target file already exists, or the negative code returned by a
         * failed AudioRecord read.
         */
        void onError(int errorCode);

        void onVolume(double i);
    }

    public static enum Frequency {
        F_44100(44100), F_22050(22050), F_16000(16000), F_11025(11025), F_8000(8000);

        private int value;

        Frequency(int freq) {
            this.value = freq;
        }

        public int getFrequency() {
            return value;
        }
    }

    /**
     * Owns the AudioRecord and the looper. Flags read across threads are volatile, and looper and
     * handler are published under lock.
     */
    private static final class RecordThread extends Thread {
        private static final int[] sampleRates = {44100, 22050, 16000, 11025, 8000};
        private final Object lock = new Object();
        private final int priority;
        private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        private int bufferSize;
        private boolean supported;
        private AudioRecord recorder;
        private volatile boolean recording;
        private volatile boolean deleteOnExit;
        private volatile boolean stopRequested;
        private int frequency;
        private int threadId;
        private Looper looper;
        private AudioRecorderHandler handler;
        private SimpleDateFormat dateFormat;
        private String timerTag = "AudioTimerTag";
        /**
         * Seconds, in tenths, written by the timer and read when the file is saved.
         */
        private double recordTime = 0;

        private RecordThread(Frequency freq) {
            priority = Process.THREAD_PRIORITY_DEFAULT;
            this.frequency = freq.getFrequency();
            // When the device reports no buffer size for this rate, supported stays false,
            // bufferSize stays 0, and every record() call returns at once.
            supported = isFrequencySupported(frequency);

            Log.e("AudioHandler", "FREQUENCY " + frequency);

            dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            if (supported) {
                bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioFormat);
                Log.e("AudioHandler", String.format("buffer size %d", bufferSize));
            }

            startTimer();
        }

        private void startTimer(){

            // recordTime is updated on every timer tick
            TimerUtils.newBuilder()
                    .tag(timerTag)
                    .initDelay(0L)
                    .delay(100L)
                    .listeners(new TickListener() {
                        @Override
                        public void onTick(long tick) {
                            // With a 100 ms interval, tick 25 gives 2.5 seconds. The value is passed
                            // to onFileSaved as recordTime.
                            recordTime = tick / 10.0;
                        }
                    })
                    .build();
        }

        /**
         * Root mean square of the samples around their mean, so a constant offset in the signal
         * adds nothing. For samples 1 and 3, the mean is 2, the squared differences are 1 and 1,
         * and the result is sqrt(2 / 2) = 1.
         */
        private static double rms(double[] audioData) {
            // find the mean
            double mean = 0;
            int n = audioData.length;
            for (double d : audioData) {
                mean += d;
            }
            mean /= n;

            // calculate the square of differences
            double variance = 0;
            for (double d : audioData) {
                double diff = d - mean;
                variance += diff * diff;
            }
            return Math.sqrt(variance / n);
        }

        private static double computeRms(byte[] buf, int start, int n) {
            // An odd byte count drops its last byte, because a 16-bit sample needs two; n = 7
            // gives c = 6 and three samples.
            int c = ((n % 2) == 0) ? n : n - 1;
            double[] ele = new double[c / 2];

            for (int i = start; i < start + c; i += 2) {
                ele[i / 2] = toShort(buf[i], buf[i + 1]) * 1.0d;
            }
            return rms(ele);
        }

        private static short toShort(byte b1, byte b2) {
            // Little-endian: b1 is masked to an unsigned low byte, and b2 keeps its sign as the
            // high byte. Bytes 0x34 and 0x12 give 0x1234 = 4660; bytes 0xFF and 0xFF give -1.
            return (short) ((b1 & 0xff) | (b2 << 8));
        }

        private double toDecibels(byte[] data) {
            double rms = computeRms(data, 0, data.length);
            // An rms of 1000 gives 20 * 3 = 60, and an rms of 0 gives negative infinity.
            return 20.0 * Math.log10(rms);
        }

        /**
         * Ends the read loop and frees a recorder that either failed to initialize or is
         * recording. An initialized recorder that is stopped is kept, and record() reuses it.
         */
        private void releaseRecorder() {

            requestStop();

            if(recorder != null){
                if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    recorder.release();
                    recorder = null;
                }
            }

            if (recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        }

        private void record(RecordListener listener) {
            File file, destFile = null;

            // The timer restarts from zero for each session and is stopped on every exit path.
            recordTime = 0;
            TimerUtils.start(timerTag);
            Log.e("AudioHandler","call start record");

            //check the support of frequency.
            if (!supported) {
                TimerUtils.stop(timerTag);
                return;
            }

            byte[] audioData = new byte[bufferSize];

            //create ths AudioRecord instance.
            releaseRecorder();
            if (recorder == null) {
                // The internal buffer is ten times the minimum size, while each read takes one
                // minimum-sized chunk.
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfig, audioFormat, bufferSize * 10);
            }

            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseRecorder();
                TimerUtils.stop(timerTag);
                return;
            }

            BufferedOutputStream stream = null;
            if (listener != null) {
                String fileName = listener.getFileName();
                // A name such as take1 becomes take1.wav.
                if (!fileName.endsWith(".wav")) {
                    fileName = fileName + ".wav";
                }
                file = new File(fileName);
            } else {
                file = null;
            }

            try {
                if (listener != null) {
                    // An existing file is not overwritten. onError(-20) is sent, and the return
                    // still runs the finally block, which releases the recorder and stops the
                    // timer. onFileSaved is not called.
                    if (!file.createNewFile()) {
                        listener.onError(-20);
                        return;
                    }

                    stream = new BufferedOutputStream(new FileOutputStream(file));
                    // The header is written with zero sizes, and patchWavHeader fills them in
                    // after the data is written.
                    WavUtils.writeWavHeader(stream, frequency, 16, 1);
                }

                //start recording.
                recorder.startRecording();
                deleteOnExit = false;

                if (listener != null) {
                    listener.onStart();
                }

                Log.e("AudioHandler", "start recording");
                // A requestStop() that ran before this line only cleared recording, which this
                // assignment would undo; stopRequested keeps that stop in force.
                recording = !stopRequested;
                int read;
                boolean reportVolume = false;
                while (recording && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    read = recorder.read(audioData, 0, audioData.length);

                    // A negative count is an AudioRecord error code. It is logged by name, passed
                    // to onError and ends the loop, after which the file is still patched and
                    // saved.
                    if (read < 0) {
                        String log = "";
                        if (read == AudioRecord.ERROR_INVALID_OPERATION) {
                            log = "ERROR_INVALID_OPERATION";
                        }
                        else if (read == AudioRecord.ERROR_BAD_VALUE) {
                            log = "ERROR_BAD_VALUE";
                        }
                        else if (read == AudioRecord.ERROR) {
                            log = "ERROR";
                        } else {
                            log = String.valueOf(read);
                        }

                        Log.e("AudioHandler", log);

                        if (listener != null) {
                            listener.onError(read);
                        }

                        break;
                    }

                    if (stream != null) {
                        // Only the bytes actually read are written.
                        stream.write(audioData, 0, read);
                    }
                    if (listener != null) {
                        if (reportVolume) {
                            double db = toDecibels(audioData);
                            listener.onVolume(db);
                        }

                        // The toggle means volume is computed on every second read, starting with
                        // the second, which halves the RMS work.
                        reportVolume = !reportVolume;
                    }
                }

            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                // Runs on normal exit, on a thrown error and on the early return for an existing
                // file.
                releaseRecorder();

                FileUtils.closeQuietly(stream);
                TimerUtils.stop(timerTag);
            }
            if (listener != null) {
                // Patched after the stream is closed, so the file length includes all buffered
                // data.
                WavUtils.patchWavHeader(file);
                if (deleteOnExit){
                    file.deleteOnExit();
                } else {
                    // When deleteOnExit is set, destFile stays null, and onFileSaved receives null
                    // along with the length.
                    destFile = file;
                }
                listener.onFileSaved(destFile, recordTime);
            }
        }

        public boolean isFrequencySupported(int freq) {
            // A positive minimum buffer size is taken to mean the rate is supported for mono
            // 16-bit capture.
            return AudioRecord.getMinBufferSize(freq, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) > 0;
        }

        AudioRecorderHandler awaitHandler() {
            // A thread that has already ended never publishes a handler, so null is returned
            // instead of waiting.
            if (!isAlive()) {
                return null;
            }
            synchronized (lock) {
                // Waiting stops when run() publishes the handler or the thread dies. An interrupt
                // is printed and the wait resumes.
                while (isAlive() && handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return handler;
        }

        boolean isRecordingActive() {
            if (recorder == null) return false;
            if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) return false;
            return recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        }

        public void quitLooper() {
            // The recording thread releases the recorder itself when its loop ends.
            stopRequested = true;
            requestStop();
            synchronized (lock) {
                // The looper is quit only when the caller is not on the main thread; looper stays
                // null until run() has prepared it.
                if ((Looper.myLooper() != Looper.getMainLooper()) && (looper != null)) {
                    looper.quit();
                }
            }
        }

        public void requestStop() {
            recording = false;
        }

        @Override
        public void run() {
            threadId = Process.myTid();


            Log.e("AudioHandler", "thread start running");
            Looper.prepare();
            synchronized (lock) {
                looper = Looper.myLooper();
                // Created after Looper.prepare() on this thread, so the handler is bound to this
                // thread's looper.
                handler = new AudioRecorderHandler(this);
                lock.notifyAll();
            }
            Process.setThreadPriority(priority);
            // Blocks here, handling messages, until quitLooper() quits the looper.
            Looper.loop();
            synchronized (lock) {
                // Cleared after the loop ends, so a late awaitHandler() call returns null.
                handler = null;
                lock.notifyAll();
            }
            threadId = -1;
        }

    }

    /**
     * Writes and patches the standard 44-byte PCM WAV header, with all multi-byte fields in
     * little-endian order.
     */
    private static class WavUtils {
        private static void writeWavHeader(OutputStream out, int sampleRate, int sampleSizeInBits, int channels)
                throws IOException {
            // audioFormat: 上面参数为PCM, 所以为1. channels: 通道数, 设为1
            // 每次采样大小 = (bit /8) * 通道数
            int block = channels * sampleSizeInBits >> 3;

            // 每秒字节数 Byte Rate ByteRate = SampleRate * NumChannels * BitsPerSample / 8
            int bytePerSec = sampleRate * channels * sampleSizeInBits >> 3;

            // Multiplication binds before the shift, so block = (1 * 16) >> 3 = 2 bytes per frame,
            // and bytePerSec = (44100 * 1 * 16) >> 3 = 88200 at 44100 Hz.
            writeString(out, "RIFF" /* ChunkID 应设为"RIFF" */);
            writeInt(out, 0 /* ChunkSize 设为0 */);
            writeString(out, "WAVE" /* Format 设为"WAVE" */);

            // "fmt "子块
            // 说明： "fmt"一定要带那个空格

            writeString(out, "fmt " /* Subchunk1ID 设为"fmt " */);
            writeInt(out, 16 /* Subchunk1Size 设为 16 */);
            writeShort(out, (short) 1 /* AudioFormat 设为 1 */);
            writeShort(out, (short) channels /* NumChannels 设为 1*/);
            writeInt(out, sampleRate);
            writeInt(out, bytePerSec);
            writeShort(out, (short) block
                    /* ByteAlign 通道数 * (采样大小 /8 ) */);
            writeShort(out, (short) sampleSizeInBits /* BitsPerSample 采样大小,设为 16 */);

            // "data" 子块
            writeString(out, "data" /* Subchunk2ID 设为 "data" */);
            writeInt(out, 0 /* Subchunk2Size 设为 0 */);
        }

        private static void writeInt(OutputStream out, int val) throws IOException {
            // OutputStream.write keeps only the low 8 bits, so the four writes emit the int with
            // its low byte first.
            out.write(val >> 0);
            out.write(val >> 8);
            out.write(val >> 16);
            out.write(val >> 24);
        }

        private static void writeString(OutputStream out, String val) throws IOException {
            int i = 0;
            while (i < val.length()) {
                // Only the low byte of each char is written, so the tag strings must be ASCII.
                out.write(val.charAt(i));
                i++;
            }
        }

        private static void writeShort(OutputStream out, short val) throws IOException {
            out.write(val >> 0);
            out.write(val >> 8);
        }

        private static void patchWavHeader(File path) {
            RandomAccessFile file = null;
            try {
                try {
                    file = new RandomAccessFile(path, "rw");
                    long bytes = path.length();
                    // ChunkSize counts everything after its own 8 bytes, and Subchunk2Size counts
                    // the bytes after the 44-byte header. A 32044-byte file, one second at 16000
                    // Hz, gives 32036 and 32000.
                    long totalBytes = bytes - 8;
                    long audioBytes = bytes - 44;

                    // ChunkSize: bytes - 8
                    file.seek(4);
                    file.write((int) (totalBytes >> 0));
                    file.write((int) (totalBytes >> 8));
                    file.write((int) (totalBytes >> 16));
                    file.write((int) (totalBytes >> 24));

                    // Subchunk2Size: bytes - 44
                    file.seek(40);
                    file.write((int) (audioBytes >> 0));
                    file.write((int) (audioBytes >> 8));
                    file.write((int) (audioBytes >> 16));
                    file.write((int) (audioBytes >> 24));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                FileUtils.closeQuietly(file);
            }
        }
    }
}
