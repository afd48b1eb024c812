// Stand-in for the media library's stream reader: the outputs its captions go to.
package t4

class g_2(val L: Array<y2.r_2>)
