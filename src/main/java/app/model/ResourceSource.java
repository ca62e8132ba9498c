/*
 * Exposes path, title, description, status and three flags, but no name, level or owner.
 */
package app.model;

/**
 * What a resource is copied from.
 */
public interface ResourceSource {

	public String getPath();
	public String getTitle();
	public String getDescription();
	public byte getStatus();
	public boolean isRemoved();
	public boolean isLocked();
	public boolean isHidden();

}
