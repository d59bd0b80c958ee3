package com.pelderio.roadcompanion.media.messages;

/**
 * A folder on the media device: its id and its name.
 */
public class FolderDesignator
{
    private final int id;
    private final String name;

    public FolderDesignator(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return "FolderDesignator [id=" + id + ", name=" + name + "]";
    }
}
