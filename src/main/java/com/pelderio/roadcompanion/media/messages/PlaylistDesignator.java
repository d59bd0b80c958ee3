package com.pelderio.roadcompanion.media.messages;

/**
 * A playlist on the media device: its id and its name.
 */
public class PlaylistDesignator
{
    private final int id;
    private final String name;

    public PlaylistDesignator(int id, String name)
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
        return "PlaylistDesignator [id=" + id + ", name=" + name + "]";
    }
}
