/*
 * Decodes and encodes a payload that lists files in one folder. The payload holds a parameter
 * status, the container folder id, an item count, and then that many entries, each a 16-bit file
 * id plus a StringCodec string built into a FileDesignator. readPayload checks ids as it goes and
 * gathers each out-of-range value into one ParameterOutOfBoundsException, thrown after all entries
 * are consumed. writePayload emits the same layout from the stored count and list.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileInformationStatus extends AbstractCommand
{
    public FileInformationStatus()
    {
        super(0x050D, 0x60);
    }

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    private int containerFolderId = 0x0000;

    private int numberOfItems = 0x00;

    private List<FileDesignator> fileNames = Collections.emptyList();

    @Override
    public void readPayload(final MessageReader reader)
    {
        // Created on the first failure and left null when everything decodes.
        ParameterOutOfBoundsException e = null;

        try
        {
            invalidParameter = ParameterStatus.read(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            e = new ParameterOutOfBoundsException();
            e.mergeFrom(ex);
        }

        containerFolderId = reader.readShort() & 0xFFFF;
        // Accepts 0 to 0x09C3 (2499) or exactly 0xFFFF. For example, 0x1000 is recorded as
        // containerFolderId.
        if (containerFolderId < 0x0000 || (containerFolderId > 0x09C3 && containerFolderId < 0xFFFF))
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("containerFolderId", containerFolderId);
        }

        // The count is a single byte, so it ranges from 0 to 255; it also sizes the list below.
        numberOfItems = reader.readByte() & 0xFF;
        if (numberOfItems < 0x0000 || numberOfItems > 0x752F)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("numberOfItems", numberOfItems);
        }

        // Entries are read even when earlier checks failed, so the reader still ends after the
        // last entry.
        fileNames = new ArrayList<FileDesignator>(numberOfItems);
        for (int indx = 0; indx < numberOfItems; indx++)
        {
            final int fileId = reader.readShort() & 0xFFFF;
            // File ids allow 0 to 0x752F (29999) or 0xFFFF. A failure is keyed by position, for
            // example "trackId2" for the third entry, and the entry is still kept.
            if ((fileId < 0x0000 || fileId > 0x752F) && fileId != 0xFFFF)
            {
                if (e == null)
                {
                    e = new ParameterOutOfBoundsException();
                }
                e.addParameter("trackId" + indx, fileId);
            }

            final String fileName = StringCodec.readString(reader);
            final FileDesignator fd = new FileDesignator(fileId, fileName);
            fileNames.add(fd);
        }

        if (e != null && e.hasParameters())
        {
            throw e;
        }
    }

    @Override
    protected void writePayload(final DataOutputStream out) throws IOException
    {
        ParameterStatus.write(out, invalidParameter);
        out.writeShort(containerFolderId);
        out.writeByte(numberOfItems);
        // Needs fileNames to hold at least numberOfItems entries. readPayload keeps the two equal,
        // and the defaults (0 and an empty list) write no entries.
        for (int indx = 0; indx < numberOfItems; indx++)
        {
            out.writeShort(fileNames.get(indx).getId());
            StringCodec.writeString(out, fileNames.get(indx).getName());
        }
    }

    /**
     * @return the containerFolderId
     */
    public int getContainerFolderId()
    {
        return containerFolderId;
    }

    /**
     * @return the fileNames
     */
    public List<FileDesignator> getFileNames()
    {
        // Returns the stored list itself, not a copy.
        return fileNames;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "SFileInformationStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter.name()
                + ", containerFolderId=" + containerFolderId + ", numberOfItems=" + numberOfItems + ", fileNames=" + fileNames + "]";
    }

}
