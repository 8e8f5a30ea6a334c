package velrivel;

// GameCanvas only creates it: none of its members is used
final class LevelProgress {
}
