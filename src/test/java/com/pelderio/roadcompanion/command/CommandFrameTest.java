package com.pelderio.roadcompanion.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelderio.roadcompanion.a.command.BassStatus;
import com.pelderio.roadcompanion.a.command.MBassSet;
import com.pelderio.roadcompanion.journey.DefineDateTimeStatus;

import org.junit.Test;

/** Frames to messages (AbstractCommand.parse) and messages to frames (toByteArray), with the parse error paths. */
public class CommandFrameTest {

    private static byte[] frame(int... bytes) {
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        return frame;
    }

    @Test
    public void receivedFrameBecomesItsRegisteredMessage() {
        // app id 0x12, function 0x0202, control 0x60, length 2: status NORMAL, bass -5
        AbstractCommand command = AbstractCommand.parse(frame(0x12, 0x02, 0x02, 0x60, 0x00, 0x02, 0x00, 0xFB));
        assertTrue(command instanceof BassStatus);
        assertEquals(-5, ((BassStatus) command).getBassValue());
        assertEquals(0x12, command.getDestination());
        assertEquals(0x20260, command.getUid());
    }

    @Test
    public void messageBecomesFrameAndBack() {
        MBassSet set = new MBassSet();
        set.setStep(7);
        byte[] bytes = set.toByteArray();
        assertArrayEquals(frame(0xFF, 0x02, 0x02, 0x10, 0x00, 0x01, 0x07), bytes);
        assertArrayEquals(bytes, AbstractCommand.parse(bytes).toByteArray());
    }

    @Test
    public void unknownUidKeepsItsBytes() {
        byte[] bytes = frame(0x01, 0x7F, 0x7F, 0x60, 0x00, 0x02, 0xAB, 0xCD);
        AbstractCommand command = AbstractCommand.parse(bytes);
        assertTrue(command instanceof UnknownCommand);
        assertArrayEquals(bytes, command.toByteArray());
    }

    @Test
    public void statusOtherThanNormal() {
        // REQUEST_REJECTED in a bass status: a rejection reply that no facade takes for a bass value
        AbstractCommand command = AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x02, 0x04, 0x00));
        assertTrue(command instanceof InvalidParameterCommand);
        assertEquals(Integer.MAX_VALUE, command.getUid());
        assertArrayEquals(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x01, 0x04), command.toByteArray());

        // journey statuses keep a rejected request themselves and skip the rest of the payload
        DefineDateTimeStatus rejected = (DefineDateTimeStatus) AbstractCommand.parse(frame(0xFF, 0x01, 0x20, 0x60, 0x00, 0x01, 0x04));
        assertEquals(ParameterStatus.REQUEST_REJECTED, rejected.getParameterStatus());
    }

    @Test
    public void badFramesGiveNoMessage() {
        // bytes left over after the payload was read
        assertNull(AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x03, 0x00, 0x01, 0x01)));
        // too few bytes for the payload
        assertNull(AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x01, 0x00)));
        // value out of bounds (bass 6) and status byte out of bounds (0x07)
        assertNull(AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x02, 0x00, 0x06)));
        assertNull(AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x02, 0x07, 0x00)));
        // header shorter than 6 bytes, declared length beyond the frame
        assertNull(AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00)));
        assertNull(AbstractCommand.parse(frame(0xFF, 0x02, 0x02, 0x60, 0x00, 0x05, 0x00, 0x00)));
    }
}
