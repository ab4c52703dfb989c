/*
 * Runs AudioRecorderHandler against Robolectric's shadow microphone fed with a known square wave,
 * then checks the listener's events, its volume reports and the bytes of the WAV file. Recording
 * happens on another thread, so the test waits on two latches: reading counts the handler's reads,
 * done falls on a save or an error. Callback lists are copy-on-write for the same reason, and
 * quit() after each test stops the handler and clears the source.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Double> volumes = new CopyOnWriteArrayList<>();
    private volatile CountDownLatch done = new CountDownLatch(1);
    private final CountDownLatch reading = new CountDownLatch(8);
    private AudioRecorderHandler handler;
    private File saved;
    private double seconds;

    /**
     * The microphone: a square wave of amplitude 1000, sample k being +1000 when k is even.
     */
    private final ShadowAudioRecord.AudioRecordSource squareWave = new ShadowAudioRecord.AudioRecordSource() {
        // Counts bytes handed out so far; it carries across reads, so the wave continues unbroken
        // from one buffer to the next.
        private long position;

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            for (int i = 0; i < sizeInBytes; i++, position++) {
                short sample = (short) ((position / 2) % 2 == 0 ? 1000 : -1000);
                // Writes 16-bit samples little-endian: the even byte gets the low 8 bits and the
                // odd byte the high 8, so 1000 = 0x03E8 becomes E8 03 and -1000 = 0xFC18 becomes
                // 18 FC.
                audioData[offsetInBytes + i] = (byte) (position % 2 == 0 ? sample : sample >> 8);
            }
            reading.countDown();
            try {
                // Paces reads at about 5 ms each, so the 8 reads awaited before stopping span at
                // least 40 ms.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sizeInBytes;
        }
    };

    private AudioRecorderHandler.RecordListener listener(final File file) {
        return new AudioRecorderHandler.RecordListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public String getFileName() {
                return file.getPath();
            }

            @Override
            public void onFileSaved(File savedFile, Double recordTime) {
                saved = savedFile;
                seconds = recordTime;
                events.add("saved");
                done.countDown();
            }

            @Override
            public void onError(int errorCode) {
                events.add("error " + errorCode);
                done.countDown();
            }

            @Override
            public void onVolume(double decibels) {
                volumes.add(decibels);
            }
        };
    }

    @After
    public void quit() {
        handler.quit();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsTheMicrophoneIntoAWavFile() throws Exception {
        ShadowAudioRecord.setSource(squareWave);
        handler = AudioRecorderHandler.create(AudioRecorderHandler.Frequency.F_16000);
        File file = new File(context.getCacheDir(), "voice");
        handler.startRecording(listener(file));
        assertTrue(reading.await(5, TimeUnit.SECONDS));
        handler.stopRecording();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(List.of("start", "saved"), events);
        // The handler appends .wav to the listener's name: voice is saved as voice.wav.
        assertEquals(new File(file.getPath() + ".wav"), saved);
        assertTrue(seconds > 0);
        assertTrue(volumes.size() >= 3);
        for (double volume : volumes) {
            // Every sample has magnitude 1000, and 20 × log10(1000) = 60, so every report must be
            // 60 dB.
            assertEquals(60.0, volume, 0.001);
        }

        byte[] wav = Files.readAllBytes(saved.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size excludes its own 8-byte tag and size field.
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        // Byte rate is 16000 samples/s × 1 channel × 2 bytes = 32000, and block align is 1 × 2 =
        // 2.
        assertEquals(32000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertSquareWaveSamples(wav);
    }

    @Test
    public void aStopRightAfterTheStartEndsTheRecording() throws Exception {
        ShadowAudioRecord.setSource(squareWave);
        handler = AudioRecorderHandler.create(AudioRecorderHandler.Frequency.F_16000);
        // Stops without waiting for any read, so even an immediate stop must still give start then
        // saved.
        handler.startRecording(listener(new File(context.getCacheDir(), "short.wav")));
        handler.stopRecording();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("start", "saved"), events);
    }

    private static void assertSquareWaveSamples(byte[] wav) {
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // The data size is everything after the 44-byte header.
        assertEquals(wav.length - 44, header.getInt(40));
        assertTrue(wav.length > 44);
        // Sample k must be +1000 for even k, so the file begins with the first sample read and no
        // byte was dropped or doubled.
        for (int k = 0; 44 + 2 * k < wav.length; k++) {
            assertEquals(k % 2 == 0 ? 1000 : -1000, header.getShort(44 + 2 * k));
        }
    }

    @Test
    public void anExistingFileIsNotOverwritten() throws Exception {
        ShadowAudioRecord.setSource(squareWave);
        handler = AudioRecorderHandler.create(AudioRecorderHandler.Frequency.F_16000);
        File file = new File(context.getCacheDir(), "taken.wav");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        handler.startRecording(listener(file));
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // -20 is the error expected for an existing target, and that file keeps its 3 bytes.
        assertEquals(List.of("error -20"), events);
        assertEquals(3, file.length());

        // The failed start's timer must not run on into the next recording's length.
        Thread.sleep(500);
        // The first latch is spent; done is volatile so the callback thread sees the new one.
        done = new CountDownLatch(1);
        handler.startRecording(listener(new File(context.getCacheDir(), "next.wav")));
        Thread.sleep(1000);
        handler.stopRecording();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(List.of("error -20", "start", "saved"), events);
        // With the 500 ms pause, a timer left from the failed start would report about 1.5 s,
        // outside this 1.0 to 1.2 s window.
        assertTrue("recorded " + seconds + " s", seconds >= 1.0 && seconds <= 1.2);
        // Starting at +1000 here too shows the failed start consumed no odd number of samples from
        // the shared source.
        assertSquareWaveSamples(Files.readAllBytes(saved.toPath()));
    }
}
