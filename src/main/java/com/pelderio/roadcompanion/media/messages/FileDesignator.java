package com.pelderio.roadcompanion.media.messages;

/**
 * A file of a folder on the media device: its id and its name.
 */
public class FileDesignator
{
    private final int id;
    private final String name;

    public FileDesignator(int id, String name)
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
        return "FileDesignator [id=" + id + ", name=" + name + "]";
    }
}
