// Stand-in for an outside library's owner type, which ResourceInfo only stores and hands back.
package m5;

public class Owner {
}
