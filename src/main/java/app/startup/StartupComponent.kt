package app.startup

/** The application's injector view of the app component; App casts its component to it at start. */
interface StartupComponent
