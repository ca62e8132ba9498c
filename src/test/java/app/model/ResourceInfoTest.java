/*
 * Checks how the removed flag masks the status and what the copy constructor takes over from its
 * source.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import m5.Owner;
import org.junit.jupiter.api.Test;

class ResourceInfoTest {

    @Test
    void statusAndAvailability() {
        ResourceInfo resource = new ResourceInfo("n", "/p", "t", "d");
        assertTrue(resource.isAvailable());
        // With status 2 the resource is no longer available.
        resource.setStatus((byte) 2);
        assertFalse(resource.isAvailable());
        resource.setRemoved(true);
        // While the resource is removed its status reads 0, and clearing the flag brings back the
        // stored 2.
        assertEquals(0, resource.getStatus());
        resource.setRemoved(false);
        assertEquals(2, resource.getStatus());
    }

    @Test
    void copiesFromAnotherResourceButNotLevelOrOwner() {
        ResourceInfo source = new ResourceInfo("a", "/a", "A", "first");
        source.setStatus((byte) 3);
        source.setLocked(true);
        source.setHidden(true);
        // Level and owner are set on the source only to show that the copy leaves them at 0 and
        // null.
        source.setLevel((byte) 5);
        source.setOwner(new Owner());
        ResourceInfo copy = new ResourceInfo("b", source);
        assertEquals("b", copy.getName());
        assertEquals("/a", copy.getPath());
        assertEquals("A", copy.getTitle());
        assertEquals("first", copy.getDescription());
        assertEquals(3, copy.getStatus());
        assertTrue(copy.isLocked() && copy.isHidden() && !copy.isRemoved());
        assertEquals(0, copy.getLevel());
        assertNull(copy.getOwner());
        // Removed is copied too; a fresh copy checks this, since the first copy was made while the
        // source was not removed.
        source.setRemoved(true);
        assertTrue(new ResourceInfo("c", source).isRemoved());
    }
}
