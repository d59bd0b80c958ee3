/*
 * Decodes and encodes a payload that lists subfolders of one folder. The payload holds a parameter
 * status, the container folder id, an item count, and then that many entries, each a 16-bit folder
 * id plus a StringCodec name kept as a FolderDesignator. readPayload range-checks ids and gathers
 * each failure into one ParameterOutOfBoundsException, thrown only after every entry has been
 * read. writePayload emits the same layout from the stored count and list.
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

public class FolderInformationStatus extends AbstractCommand
{
    public FolderInformationStatus()
    {
        super(0x050C, 0x60);
    }

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    private int containerFolderId = 0x0000;

    private int numberOfItems = 0x00;

    private List<FolderDesignator> folderDesignators = Collections.emptyList();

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
        // Accepts 0 to 0x09C3 (2499) or exactly 0xFFFF; anything from 0x09C4 to 0xFFFE is recorded
        // as containerFolderId.
        if (containerFolderId < 0x0000 || (containerFolderId > 0x09C3 && containerFolderId < 0xFFFF))
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("containerFolderId", containerFolderId);
        }

        // The count is one byte, 0 to 255, and it sets how many entries the loop below reads.
        numberOfItems = reader.readByte() & 0xFF;
        if (numberOfItems < 0x0000 || numberOfItems > 0x752F)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.addParameter("numberOfItems", numberOfItems);
        }

        // The loop runs even after failed checks, so the reader is left just past the final entry.
        folderDesignators = new ArrayList<FolderDesignator>(numberOfItems);
        for (int indx = 0; indx < numberOfItems; indx++)
        {
            final int folderId = reader.readShort() & 0xFFFF;
            // Entry ids use the folder range 0 to 0x09C3 or 0xFFFF, not the wider file range. A
            // failure is keyed by index, for example "folderId0" for the first entry, and the
            // entry is still added.
            if ((folderId < 0x0000 || folderId > 0x09C3) && folderId != 0xFFFF)
            {
                if (e == null)
                {
                    e = new ParameterOutOfBoundsException();
                }
                e.addParameter("folderId" + indx, folderId);
            }

            final String folderName = StringCodec.readString(reader);
            folderDesignators.add(new FolderDesignator(folderId, folderName));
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
        // Needs folderDesignators to hold at least numberOfItems entries. readPayload keeps them
        // equal, and the defaults write only the status, id and a zero count.
        for (int indx = 0; indx < numberOfItems; indx++)
        {
            final FolderDesignator fd = folderDesignators.get(indx);
            out.writeShort(fd.getId());
            StringCodec.writeString(out, fd.getName());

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
     * @return the folderDesignators
     */
    public List<FolderDesignator> getFolderDesignators()
    {
        // Returns the stored list itself, not a copy.
        return folderDesignators;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "SFolderInformationStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter.name()
                + ", containerFolderId=" + containerFolderId + ", numberOfItems=" + numberOfItems + ", folderDesignators=" + folderDesignators
                + "]";
    }

}
