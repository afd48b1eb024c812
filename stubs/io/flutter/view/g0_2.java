// Stand-in for the Flutter engine's view type that the plug-in binding is created with.
package io.flutter.view;

public interface g0_2 {
}
