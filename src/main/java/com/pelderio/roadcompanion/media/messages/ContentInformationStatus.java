/*
 * Decodes and encodes one message payload that describes the current media folder. The payload
 * holds a parameter status, a media state, a source list, the folder id, parent id and depth, a
 * UTF-16BE folder name, and folder, file and playlist totals. readPayload reads the fields in a
 * fixed order and range-checks each numeric value. It gathers every failure into one
 * ParameterOutOfBoundsException and throws it only after the last field, so unless a read itself
 * fails the reader ends past the whole payload. writePayload emits the same fields in the same
 * order, and the getters return what was last decoded.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.SourceTypeLists;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ContentInformationStatus extends AbstractCommand
{
    public ContentInformationStatus()
    {
        super(0x0505, 0x60);
    }

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    private MediaStateCodec.MediaState mediaState = MediaStateCodec.MediaState.UNSETTLED;

    private List<SourceType> sources = Collections.emptyList();

    /**
     * Accepted range is 0 to 0x09C3 (2499). The value 0 is what isRootFolder treats as the root.
     */
    private int folderId = 0x0000;

    /**
     * Accepted range is 0 to 0x09C3, plus the single value 0xFFFF.
     */
    private int parentFolderId = 0x0000;

    /**
     * Accepted range is 0 to 8.
     */
    private int folderDepth = 0x000;

    private String folderName = "";

    private int totalFolders = 0x0000;

    private int totalFiles = 0x0000;

    private int totalPlaylists = 0x0000;

    @Override
    public void readPayload(final MessageReader reader)
    {
        // Collects every out-of-range field. It is created on the first failure, so a payload that
        // decodes without errors allocates no exception.
        ParameterOutOfBoundsException e = null;

        // Each codec call is wrapped so that a rejected value is merged into e instead of
        // aborting, and the next field is still read. A field whose codec throws keeps its
        // previous value.
        try
        {
            invalidParameter = ParameterStatus.read(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            e = new ParameterOutOfBoundsException();
            e.mergeFrom(ex);
        }

        try
        {
            mediaState = MediaStateCodec.fromByte(reader.readByte());
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        try
        {
            sources = SourceTypeLists.readSourceList(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        // The mask turns the signed short into 0 to 65535. For example, a raw -1 becomes 0xFFFF
        // (65535), which exceeds 0x09C3 (2499) and is recorded as folderId, but the value is still
        // stored.
        folderId = reader.readShort() & 0xFFFF;
        if (folderId < 0x0000 || folderId > 0x09C3)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("folderId", folderId);
        }

        parentFolderId = reader.readShort() & 0xFFFF;
        // Unlike folderId, 0xFFFF itself passes here. Values 0x09C4 through 0xFFFE are rejected.
        if (parentFolderId < 0x0000 || (parentFolderId > 0x09C3 && parentFolderId < 0xFFFF))
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("parentFolderId", parentFolderId);
        }

        folderDepth = reader.readByte() & 0xFF;
        // Depths 0 to 8 pass, while for example 9 is recorded as folderDepth.
        if (folderDepth > 0x08)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("folderDepth", folderDepth);
        }

        // The length counts UTF-16 characters, not bytes. A value above 0x40 (64) is recorded, but
        // its bytes are still read below so the totals that follow stay aligned.
        final int folderNameLen = reader.readByte() & 0xFF;
        if (folderNameLen > 0x40)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("folderNameLength", folderNameLen);
        }

        // A zero length is followed by one filler byte whose value is not checked; writePayload
        // emits 0xFF in this slot.
        if (folderNameLen == 0)
        {
            reader.readByte(); // no name - read the extra 0x00 byte
        }

        if (folderNameLen > 0)
        {
            // Two bytes per character: for example, a length of 3 reads 6 bytes and decodes them
            // as UTF-16BE.
            final byte[] bytes = new byte[folderNameLen * 2];
            try
            {
                reader.readFully(bytes);
                folderName = new String(bytes, "UTF-16BE");
            }
            catch (final Exception ex)
            {
                // checked read and encoding exceptions are passed on unchanged
                throw sneakyThrow(ex);
            }
        }
        else
        {
            // Clears any name left from an earlier read of this object.
            folderName = "";
        }

        // Same 0 to 0x09C3 range as folderId.
        totalFolders = reader.readShort() & 0xFFFF;
        if (totalFolders < 0x0000 || totalFolders > 0x09C3)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("totalFolders", totalFolders);
        }

        totalFiles = reader.readShort() & 0xFFFF;
        // Files and playlists share the wider range 0 to 0x752F (29999).
        if (totalFiles < 0x0000 || totalFiles > 0x752F)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("totalFiles", totalFiles);
        }

        totalPlaylists = reader.readShort() & 0xFFFF;
        if (totalPlaylists < 0x0000 || totalPlaylists > 0x752F)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("totalPlaylists", totalPlaylists);
        }

        // Thrown only if some check or codec recorded a parameter. Fields read so far already hold
        // their decoded values, including the out-of-range ones.
        if (e != null && e.hasParameters())
        {
            throw e;
        }
    }

    @Override
    protected void writePayload(final DataOutputStream out)
            throws IOException
    {
        // The fields are positional, so this order must match readPayload exactly.
        ParameterStatus.write(out, invalidParameter);
        out.writeByte(MediaStateCodec.toByte(mediaState));
        SourceTypeLists.writeSourceList(out, sources);
        // writeShort keeps only the low 16 bits, and decoded values always fit in them.
        out.writeShort(folderId);
        out.writeShort(parentFolderId);
        out.writeByte(folderDepth);

        String theString = folderName;
        // A null name is encoded like an empty one: a length of 0 followed by the filler byte.
        if (theString == null)
        {
            theString = "";
        }

        // The bytes are UTF-16BE, two per character, and are capped at 0x40 * 2 = 128. The length
        // byte counts the characters written.
        final byte[] bytes = theString.getBytes("UTF-16BE");
        // Example: a 100-character name gives 200 bytes, which are capped to 128. The length byte
        // is then 64, and only the first 64 characters are sent.
        int writeLength = bytes.length;
        if (writeLength > (0x40 * 2))
        {
            writeLength = 0x40 * 2;
        }
        out.writeByte(writeLength / 2);
        if (writeLength == 0)
        {
            // The filler byte keeps a byte in the name slot when there is no name, matching the
            // extra byte readPayload skips.
            out.writeByte(0xFF);
        }
        else
        {
            out.write(bytes, 0, writeLength);
        }

        out.writeShort(totalFolders);
        out.writeShort(totalFiles);
        out.writeShort(totalPlaylists);
    }

    /**
     * @return the parentFolderId
     */
    public int getParentFolderId()
    {
        return parentFolderId;
    }

    /**
     * @return the folderDepth
     */
    public int getFolderDepth()
    {
        return folderDepth;
    }

    /**
     * @return the folderName
     */
    public String getFolderName()
    {
        return folderName;
    }

    /**
     * @return the totalFolders
     */
    public int getTotalFolders()
    {
        return totalFolders;
    }

    /**
     * @return the totalFiles
     */
    public int getTotalFiles()
    {
        return totalFiles;
    }

    /**
     * @return the totalPlaylists
     */
    public int getTotalPlaylists()
    {
        return totalPlaylists;
    }

    public boolean isRootFolder()
    {
        // Depends only on the decoded folderId being 0; parentFolderId plays no part.
        return getFolderId() == 0x0000;
    }

    /**
     * @return the folderId
     */
    public int getFolderId()
    {
        return folderId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "SContentInformationStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", mediaState="
                + mediaState + ", sources=" + sources + ", folderId=" + folderId + ", parentFolderId=" + parentFolderId + ", folderDepth=" + folderDepth
                + ", folderName=" + folderName + ", totalFolders=" + totalFolders + ", totalFiles=" + totalFiles + ", totalPlaylists=" + totalPlaylists + "]";
    }

    /**
     * Throws the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the original checked exception is thrown as it
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...) to
        // end a path.
        throw (T) thrown;
    }

}
