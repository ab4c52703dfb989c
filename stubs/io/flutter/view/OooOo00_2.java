// Stand-in for a Flutter engine view type (the engine can't be had here); types only.
package io.flutter.view;

public interface OooOo00_2 {
    interface OooO0OO_2 {
    }
}
