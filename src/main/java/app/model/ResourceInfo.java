/*
 * Holds a resource's name, path, title and description together with a status byte, level, owner
 * and removed, locked and hidden flags. It can be built from explicit text fields or copied from
 * any ResourceSource. Availability is derived from both the removed flag and the stored status.
 */
package app.model;

import m5.Owner;

public class ResourceInfo implements ResourceSource {

	/**
	 * Starts at 1, the only value isAvailable accepts; setActive writes 1 or 0.
	 */
	protected byte status = 1;

	protected byte level;

	protected Owner owner;

	private String name;
	private String path;
	private String title, description;

	protected boolean removed;

	private boolean locked, hidden;

	ResourceInfo() {
	}

	public ResourceInfo(String name, String path, String title, String description) {
		this.name = name;
		this.path = path;
		this.title = title;
		this.description = description;
	}

	/**
	 * Level and owner are not copied and keep their defaults. Status is read through getStatus, so
	 * copying a removed ResourceInfo yields status 0.
	 */
	public ResourceInfo(String name, ResourceSource source) {
		this.name = name;
		this.path = source.getPath();
		this.title = source.getTitle();
		this.description = source.getDescription();
		this.status = source.getStatus();
		this.removed = source.isRemoved();
		this.locked = source.isLocked();
		this.hidden = source.isHidden();
	}

	/**
	 * For example, status 2 with removed false is still unavailable.
	 */
	public boolean isAvailable() {
		return !removed && (status == 1);
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	protected void setActive(boolean active) {
		this.status = active ? (byte) 1 : (byte) 0;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getName() {
		return name;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Owner getOwner() {
		return owner;
	}

	public String getDescription() {
		return description;
	}

	// A removed resource always reports status 0
	public byte getStatus() {
		return removed ? 0 : status;
	}

	public byte getLevel() {
		return level;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public boolean isRemoved() {
		return removed;
	}

}
