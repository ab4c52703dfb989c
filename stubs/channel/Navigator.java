// Stand-in for the Flutter engine's navigator type (the engine can't be had here); a type only.
package channel;

public interface Navigator {
}
