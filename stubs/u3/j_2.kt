// Stand-in for the media library's track selection parameters.
package u3

class j_2
